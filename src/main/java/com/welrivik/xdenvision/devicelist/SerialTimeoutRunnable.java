/*
 * UI-thread runnable from the counted search that runs SerialSearchThread's onTimeout callback and
 * does nothing else.
 */
package com.welrivik.xdenvision.devicelist;

final class SerialTimeoutRunnable implements Runnable {
    SerialTimeoutRunnable(SerialSearchThread searchThread) {
        this.searchThread = searchThread;
    }

    @Override
    public void run() {
        searchThread.onTimeout.run();
    }

    final SerialSearchThread searchThread;
}
