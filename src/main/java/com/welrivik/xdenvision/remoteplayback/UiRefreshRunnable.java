/*
 * Runs on the UI thread for UiRefreshTask and calls RemotePlayBackActivity.showLimitCountdown for
 * that task's activity.
 */
package com.welrivik.xdenvision.remoteplayback;

final class UiRefreshRunnable implements Runnable { //回放UI刷新操作

    final UiRefreshTask task;

    UiRefreshRunnable(UiRefreshTask taskTASK) {
        task = taskTASK;
    }

    @Override
    public final void run() {
        RemotePlayBackActivity.showLimitCountdown(task.activity);
    }
}
