/*
 * Broadcast receiver for the leave-message screen. The display action asks alarmHelper to take
 * pending push messages for the activity's device serial and channel. Screen-off stops the
 * selected message and, while touchStartY is positive, also hides the speak layout and cancels
 * voice recording.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.videogo.util.LogUtil;

/**
 * 处理留言显示和屏幕关闭的广播
 *
 */
final class LeaveMessageReceiver extends BroadcastReceiver {
    final LeaveMessageActivity activity;
    LeaveMessageReceiver(LeaveMessageActivity leaveMessageActivity) {
        activity = leaveMessageActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LogUtil.debugLog(LeaveMessageActivity.class.getSimpleName(), "onReceive:" + intent.getAction());
        if (intent.getAction().equals("com.vedeogo.action.LEAVE_MESSAGE_DISPLAY_ACTION")) {
            // The activity's deviceSerial and channelNo pick the device, and 2 is passed as the
            // last argument.
            activity.alarmHelper.takePushMessages(activity, activity.deviceSerial, activity.channelNo, 2);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            activity.stopMessage(activity.selectedItem);
            // Only when touchStartY is positive is the speak layout hidden and the recording
            // cancelled.
            if (activity.touchStartY > 0) {
                activity.hideSpeakLayout();
                activity.leaveMessageHelper.cancelRecordLeaveVoice();
            }
        }
    }
}
