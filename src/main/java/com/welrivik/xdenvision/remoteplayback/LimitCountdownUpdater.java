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
        if (task.a.limitCountdown >= 0) {       //倒计时未结束时刷新提示文字.
            // Minutes are S() divided by 60, truncated. For example, 150 gives 2.
            task.a.limitTitle.setText((new StringBuilder()).append(task.a.getString(R.string.limit_prompt, new Object[]{Integer.valueOf(task.a.deviceInfo.getStreamStopTimeMs() / 1000 / 60)})).append("(").append(task.a.limitCountdown).append(")").toString());
            return;
        } else {       //倒计时结束时，回放将停止.
            task.a.limitLayout.setVisibility(View.GONE);
            task.a.cancelLimitTimers();
            // In play state 3 playback pauses. Any other state stops it and shows the loading play
            // button again.
            if (task.a.playState == 3) {
                HikStat.onEvent(task.a, com.videogo.stat.HikAction.RRP_pause);
                task.a.pausePlayback();
            } else {
                task.a.stopPlayback();
                task.a.loadingPlayButton.setVisibility(View.VISIBLE);
            }
            task.a.showPausedControls();
            return;
        }
    }
}
