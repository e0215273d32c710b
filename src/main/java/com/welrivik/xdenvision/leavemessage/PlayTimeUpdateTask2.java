/*
 * Timer task that polls the helper for the play time of the selected message. Only positive values
 * are forwarded to the activity through sendUpdatePlayTime, and it runs on the timer's thread.
 */
package com.welrivik.xdenvision.leavemessage;

import com.videogo.util.LogUtil;

import java.util.TimerTask;

/**
 * 处理播放时间更新
 *
 */
final class PlayTimeUpdateTask2 extends TimerTask {
    final LeaveMessageActivity activity;
    PlayTimeUpdateTask2(LeaveMessageActivity leaveMessageActivity) {
        activity = leaveMessageActivity;
    }

    @Override
    public final void run() {
        if (activity.selectedItem != null) {
            int playTime = activity.leaveMessageHelper.getPlayTime(activity.selectedItem.getMessageId());
            LogUtil.infoLog(LeaveMessageActivity.class.getSimpleName(), "startUpdatePlayTime:" + playTime);
            // Zero or negative play times are logged but not forwarded.
            if (playTime > 0) {
                activity.sendUpdatePlayTime(playTime);
            }
        }
    }
}
