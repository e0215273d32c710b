/*
 * Posted to the UI thread by SerialSearchThread when the timed search runs out of time; it logs
 * the current thread, then runs the thread's onTimeout callback.
 */
package com.welrivik.xdenvision.devicelist;

import com.videogo.util.LogUtil;

final class SerialTimeoutLoggingRunnable implements Runnable {
    SerialTimeoutLoggingRunnable(SerialSearchThread searchThread) {
        this.searchThread = searchThread;
    }

    @Override
    public void run() {
        LogUtil.debugLog("AutoWifiConnectingActivity", "searchCameraBySN run = " + Thread.currentThread());
        searchThread.onTimeout.run();
    }

    final SerialSearchThread searchThread;
}
