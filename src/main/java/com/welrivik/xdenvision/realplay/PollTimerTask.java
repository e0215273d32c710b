/*
 * Timer task that sends each tick to the UI thread, where PollRunnable clears the window's
 * capture.
 */
package com.welrivik.xdenvision.realplay;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {

    PollTimerTask(RealPlayControl realPlayWindows) {
        window = realPlayWindows;
    }

    public void run() {
        window.activity.runOnUiThread(new PollRunnable(this));
    }

    /**
     * Package-visible so PollRunnable can reach the window.
     */
    final RealPlayControl window;
}
