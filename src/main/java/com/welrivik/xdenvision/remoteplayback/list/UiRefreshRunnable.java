/*
 * UI-thread step posted by UiRefreshTask that calls showLimitPrompt with the task's activity.
 */
package com.welrivik.xdenvision.remoteplayback.list;

final class UiRefreshRunnable implements Runnable {
    final UiRefreshTask task;

    UiRefreshRunnable(UiRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        PlayBackListActivity.showLimitPrompt(task.activity);
    }
}
