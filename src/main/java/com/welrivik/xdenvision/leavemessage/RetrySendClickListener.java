package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;

import com.videogo.leavemessage.LeaveMessageItem;

/**
 * "Send" on the resend question: the message is marked as sending again and uploaded once more.
 */
final class RetrySendClickListener implements DialogInterface.OnClickListener {
    final LeaveMessageActivity activity;
    final LeaveMessageItem item;

    RetrySendClickListener(LeaveMessageActivity activity, LeaveMessageItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (item != null) {
            item.setState(1);
            activity.messageAdapter.notifyDataSetChanged();
            activity.leaveMessageHelper.uploadLeaveMessage(item, activity.handler);
        }
    }
}
