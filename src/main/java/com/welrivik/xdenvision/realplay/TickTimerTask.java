/*
 * Timer task that sends each tick to the UI thread, where TickRunnable updates the recording tick.
 */
package com.welrivik.xdenvision.realplay;

import java.util.TimerTask;

class TickTimerTask extends TimerTask {

    TickTimerTask(RealPlayControl realPlayWindows) {
        window = realPlayWindows;
    }

    public void run() {
        window.activity.runOnUiThread(new TickRunnable(this));
    }

    /**
     * Package-visible so TickRunnable can reach the window.
     */
    final RealPlayControl window;
}
