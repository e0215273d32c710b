/*
 * UI-thread step of the limit countdown. While limitCountdown is zero or more, it refreshes the
 * limit title with the minute limit and the remaining count. Otherwise it hides the banner,
 * cancels the timer and ends the segment.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.view.View;

import com.welrivik.xdenvision.R;

final class CountdownRunnable implements Runnable {
    final CountdownTask task;

    CountdownRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // CountdownTask decrements limitCountdown before posting this runnable. So a count of 0
        // still shows "(0)", and only -1 or lower ends playback.
        if (task.activity.limitCountdown >= 0) {
            // getStreamStopTimeMs() / 1000 / 60 is integer division, so a getStreamStopTimeMs() / 1000 of 150 shows 2.
            task.activity.limitTitle
                    .setText(task.activity
                            .getString(R.string.limit_prompt,
                                    task.activity.deviceInfo
                                            .getStreamStopTimeMs() / 1000
                                            / 60)
                            + "("
                            + task.activity.limitCountdown
                            + ")");
        } else {
            task.activity.limitLayout.setVisibility(View.GONE);
            // The timer is cancelled before the segment-over handler runs, so no further ticks
            // post more runnables.
            task.activity.cancelCountdownTimer();
            PlayBackListActivity.handlePlaySegmentOver(task.activity);
        }
    }
}
