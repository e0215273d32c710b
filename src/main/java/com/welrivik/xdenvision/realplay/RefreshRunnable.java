/*
 * UI-thread step posted by RefreshTask; runs RealPlayControl.onRefreshTick for the task's control.
 */
package com.welrivik.xdenvision.realplay;

final class RefreshRunnable implements Runnable {

    final RefreshTask task;

    RefreshRunnable(RefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        RealPlayControl.onRefreshTick(task.owner);
    }
}
