/*
 * Periodic tick that advances the activity's counters and then always posts a control-bar message.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.text.TextUtils;
import android.view.View;

import com.videogo.util.Utils;

import java.util.Calendar;
import java.util.TimerTask;

final class PlaybackTimerTask extends TimerTask { //远程回放定时任务

    final RemotePlayBackActivity activity;

    PlaybackTimerTask(RemotePlayBackActivity remoteplaybackactivity) {
        super();
        activity = remoteplaybackactivity;
    }

    @Override
    public final void run() {
        // idleCounter rises while either control bar is visible, capped at 5.
        if ((activity.controlLayout.getVisibility() == View.VISIBLE || activity.fullOperateBar.getVisibility() == View.VISIBLE) && activity.idleCounter < 5)
            activity.idleCounter++;
        // captureState rises while captureLayout is visible, capped at 4.
        if (activity.captureLayout.getVisibility() == View.VISIBLE && activity.captureState < 4)
            activity.captureState++;
        // stopCountdown falls while netWarnDialog is showing, floored at 0.
        if (activity.netWarnDialog != null && activity.netWarnDialog.isShowing() && activity.stopCountdown > 0)
            activity.stopCountdown--;
        // While recordFilePath is set, recordSeconds grows once per change in the formatted OSD
        // time, so ticks that see the same formatted time add nothing.
        if (activity.recordFilePath != null) {
            Calendar calendar = activity.playbackTask.getOSDTime();
            if (calendar != null) {
                String s = Utils.formatCalendar(calendar);
                if (!TextUtils.equals(s, activity.pendingRecordPath)) {
                    activity.recordSeconds++;
                    activity.pendingRecordPath = s;
                }
            }
        }
        // Sent on every tick, whatever the counters did.
        activity.sendShowControlBarMessage();
    }
}
