/*
 * Runs on the UI thread after each limitCountdown decrement. While the count is zero or more it
 * rewrites the limit prompt; once it goes negative it hides the prompt, cancels the limit timers
 * and halts playback.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.view.View;

import com.videogo.stat.HikStat;
import com.welrivik.xdenvision.R;

final class LimitCountdownUpdater implements Runnable {

    final LimitCountdownTask task;

    LimitCountdownUpdater(LimitCountdownTask countdowntask) {
        task = countdowntask;
    }

    @Override
    public final void run() {
        if (task.activity.limitCountdown >= 0) {       //倒计时未结束时刷新提示文字.
            // Minutes are getStreamStopTimeMs() / 1000 divided by 60, truncated. For example, 150 gives 2.
            task.activity.limitTitle.setText((new StringBuilder()).append(task.activity.getString(R.string.limit_prompt, new Object[]{Integer.valueOf(task.activity.deviceInfo.getStreamStopTimeMs() / 1000 / 60)})).append("(").append(task.activity.limitCountdown).append(")").toString());
            return;
        } else {       //倒计时结束时，回放将停止.
            task.activity.limitLayout.setVisibility(View.GONE);
            task.activity.cancelLimitTimers();
            // When playState is 3, playback is paused and RRP_pause is logged; in any other state
            // it is stopped and loadingPlayButton is shown.
            if (task.activity.playState == 3) {
                HikStat.onEvent(task.activity, com.videogo.stat.HikAction.RRP_pause);
                task.activity.pausePlayback();
            } else {
                task.activity.stopPlayback();
                task.activity.loadingPlayButton.setVisibility(View.VISIBLE);
            }
            // The paused controls show after either branch.
            task.activity.showPausedControls();
            return;
        }
    }
}
