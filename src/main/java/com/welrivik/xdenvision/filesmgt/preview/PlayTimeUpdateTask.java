/*
 * A timer task that, on each run, reads the current play time from the activity's playbackControl
 * and hands it to sendProgressMessage. It does nothing while no control exists.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import com.videogo.util.LogUtil;

import java.util.TimerTask;

/**
 * @apiNote 播放时间更新
 */
final class PlayTimeUpdateTask extends TimerTask {
    final ImageDetailActivity activity;

    PlayTimeUpdateTask(ImageDetailActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        LogUtil.infoLog("ImageDetailActivity", "startUpdatePlayTime");
        if (activity.playbackControl != null) {
            int i = activity.playbackControl.getPlayTime();
            activity.sendProgressMessage(i);
        }

    }
}
