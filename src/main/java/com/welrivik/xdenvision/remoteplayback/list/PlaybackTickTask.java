package com.welrivik.xdenvision.remoteplayback.list;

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
        // Counters saturate: startupTicks stops at 2, dialogCountdown at 0 and controlsTicks at 4.
        if (activity.startupTicks < 2) {
            activity.startupTicks++;
        }

        if (activity.passwordDialog != null
                && activity.passwordDialog.isShowing()
                && activity.dialogCountdown > 0)
        {
            int countdown = activity.dialogCountdown;
            activity.dialogCountdown = countdown - 1;
        }

        // A visibility of 0 is View.VISIBLE. Controls ticks count only while the bar is shown.
        if (activity.controlBar.getVisibility() == 0
                && activity.controlsTicks < 4)
        {
            activity.controlsTicks++;
        }

        Calendar currentTime = activity.playbackManager.o();
        // A null time skips the date and time updates, but the progress bar is still updated.
        if (currentTime != null) {
            PlayBackListActivity.updateDateDisplay(activity, currentTime);

            if (activity.timeView != null) {
                String formatted = Utils.a(currentTime);
                // Counts only changes in the formatted text, not ticks.
                if (!formatted.equals(activity.lastTimeText)) {
                    activity.timeChangeCount++;
                    activity.lastTimeText = formatted;
                }
            }
        }

        PlayBackListActivity.updateProgressBar(activity);
    }
}
