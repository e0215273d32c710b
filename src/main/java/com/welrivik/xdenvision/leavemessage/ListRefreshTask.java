/*
 * Timer task that runs on the timer's thread. When the list is not empty, it asks the helper for
 * the 10 newest messages of the device, with an empty anchor and 1 as the fourth argument, and
 * replies go to activity.handler.
 */
package com.welrivik.xdenvision.leavemessage;

import java.util.TimerTask;

/**
 * 处理列表定时刷新的逻辑
 */
final class ListRefreshTask extends TimerTask {
    final LeaveMessageActivity activity;
    ListRefreshTask(LeaveMessageActivity leaveMessageActivity) {
        activity = leaveMessageActivity;
    }

    @Override
    public final void run() {
        if (activity.messageAdapter.getCount() > 0) {
            activity.leaveMessageHelper.getLeaveMessageListBySerial(activity.deviceSerial, "", 10, 1, activity.handler);
        }
    }
}
