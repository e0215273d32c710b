/*
 * Timer task run on a timer thread for each playback tick. It advances small counters on the
 * activity and sends the current OSD time as a message. It also counts recorded seconds when the
 * formatted time changes, then sends an empty play message.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.view.View;

import com.videogo.util.Utils;

import java.util.Calendar;
import java.util.TimerTask;

final class PlaybackTickTask extends TimerTask {
    final PlayBackListActivity activity;

    PlaybackTickTask(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // retryState climbs to 2 and then stays there.
        if (activity.retryState < 2) {
            activity.retryState++;
        }

        // flowWarnCountdown counts down only while the warning dialog is showing, and stops at 0.
        if (activity.flowWarnDialog != null
                && activity.flowWarnDialog.isShowing()
                && activity.flowWarnCountdown > 0)
        {
            int countdown = activity.flowWarnCountdown;
            activity.flowWarnCountdown = countdown - 1;
        }

        // Controls ticks count only while the bar is shown.
        if (activity.captureLayout.getVisibility() == View.VISIBLE
                && activity.captureRemaining < 4)
        {
            // captureRemaining is capped at 4.
            activity.captureRemaining++;
        }

        Calendar currentTime = activity.playBackManager.getOSDTime();
        // A null OSD time skips both the time message and the record count.
        if (currentTime != null) {
            PlayBackListActivity.sendObjectMessage(activity, currentTime);

            if (activity.currentRecordPath != null) {
                String formatted = Utils.formatCalendar(currentTime);
                // recordSeconds grows once per change in the formatted time, not once per tick.
                // Repeated ticks with the same text are not counted.
                if (!formatted.equals(activity.lastTimeText)) {
                    activity.recordSeconds++;
                    activity.lastTimeText = formatted;
                }
            }
        }

        // Sent on every tick, even when there is no OSD time.
        PlayBackListActivity.sendEmptyPlayMessage(activity);
    }
}
