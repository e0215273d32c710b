/*
 * UI-thread runnable from the counted search that runs SerialSearchThread's onFound callback and
 * does nothing else.
 */
package com.welrivik.xdenvision.devicelist;

final class SerialFoundRunnable implements Runnable {
    SerialFoundRunnable(SerialSearchThread searchThread) {
        this.searchThread = searchThread;
    }

    @Override
    public void run() {
        searchThread.onFound.run();
    }

    final SerialSearchThread searchThread;
}
