/*
 * Posted to the UI thread by SerialSearchThread when the timed search finds the device; it logs
 * the current thread, then runs the thread's onFound callback.
 */
package com.welrivik.xdenvision.devicelist;

import com.videogo.util.LogUtil;

final class SerialFoundLoggingRunnable implements Runnable {
    SerialFoundLoggingRunnable(SerialSearchThread searchThread) {
        this.searchThread = searchThread;
    }

    @Override
    public void run() {
        LogUtil.debugLog("AutoWifiConnectingActivity", "searchCameraBySN run = " + Thread.currentThread());
        searchThread.onFound.run();
    }

    final SerialSearchThread searchThread;
}
