/*
 * Runs on the UI thread, posted by TickTimerTask, to advance the window's recording tick.
 */
package com.welrivik.xdenvision.realplay;

class TickRunnable implements Runnable {

    TickRunnable(TickTimerTask task) {
       this.task = task;
    }

    public void run() {
        task.window.onRecordTick();
    }

    private TickTimerTask task;

}
