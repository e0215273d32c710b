/*
 * Timer task that posts UiRefreshRunnable to the UI thread. It does nothing once the activity is
 * finishing.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import java.util.TimerTask;

final class UiRefreshTask extends TimerTask {
    final PlayBackListActivity activity;

    UiRefreshTask(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This check runs on the timer thread before posting.
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new UiRefreshRunnable(this));
    }
}
