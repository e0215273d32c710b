/*
 * Reacts to two broadcasts for the message list. The display action, handled only when launchMode
 * is 1, takes the device's pending push messages, converts them to items and appends them. The
 * delete action removes the item with the given id and clears the activity's selection when it is
 * that item. With a non-zero launchMode, it closes the screen once the list is empty.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;

import java.util.List;

final class LeaveMessageReceiver2 extends BroadcastReceiver {
    final LeaveMessageListActivity activity;

    LeaveMessageReceiver2(LeaveMessageListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LogUtil.debugLog("LeaveMessageListActivity", "onReceive:" + intent.getAction());
        if (intent.getAction().equals("com.vedeogo.action.LEAVE_MESSAGE_DISPLAY_ACTION")) {
            if (1 != activity.launchMode) {
                return;
            }
            // Takes the pushed messages for the activity's device serial and channel and turns
            // them into items, using the localized push-event text.
            List<LeaveMessageItem> messages = com.videogo.leavemessage.LeaveMessageManager.convertAlarmLogs(activity.context.getString(R.string.push_event_message),
                            activity.alarmManager
                                    .takePushMessages(activity, activity.deviceSerial, activity.channelNo, 2));
            LeaveMessageListActivity.appendMessages(activity, messages);
        } else if (intent.getAction().equals("com.vedeogo.action.LEAVE_MESSAGE_DELETE_ACTION")) {
            String messageId = intent.getStringExtra("messageId");
            if (null != messageId) {
                if (null != activity.adapter) {
                    // Matching ignores case, and only the first item with that id is removed.
                    activity.adapter.removeItemById(messageId);
                    if ((0 != activity.launchMode)
                            && (0 == activity.adapter.getCount())) {
                        activity.finish();
                    } else {
                        // 刷新
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            }

            // Runs even without an adapter, so a deleted message never stays as the activity's
            // selection.
            if (null != messageId) {
                if (activity.selectedMessage != null) {
                    String messageId2 = activity.selectedMessage.getMessageId();
                    if (messageId2.equalsIgnoreCase(messageId)) {
                        activity.selectedMessage = null;
                    }
                }
            }
        }
    }
}
