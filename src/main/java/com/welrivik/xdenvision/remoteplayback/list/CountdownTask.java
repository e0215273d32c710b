/*
 * Timer task that decrements the activity's limitCountdown on the timer thread and posts
 * CountdownRunnable to display the new value.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final PlayBackListActivity activity;

    CountdownTask(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once the activity is finishing, both the decrement and the post are skipped.
        if (activity.isFinishing()) {
            return;
        }
        activity.limitCountdown--;
        activity.runOnUiThread(new CountdownRunnable(this));
    }
}
