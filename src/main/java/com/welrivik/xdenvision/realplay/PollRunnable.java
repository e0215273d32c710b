/*
 * Runs on the UI thread, posted by PollTimerTask, to clear the window's capture.
 */
package com.welrivik.xdenvision.realplay;

class PollRunnable implements Runnable {

    PollRunnable(PollTimerTask task) {
        this.task = task;
    }

    public void run() {
        task.window.clearCapture();
    }

    private PollTimerTask task;
}
