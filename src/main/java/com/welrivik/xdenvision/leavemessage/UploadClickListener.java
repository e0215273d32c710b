/*
 * Dialog confirm listener that uploads the item captured at construction through
 * leaveMessageHelper, with the activity's handler receiving the result.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;

import com.videogo.leavemessage.LeaveMessageItem;

/**
 * 对话框确认后上传留言
 *
 */
final class UploadClickListener implements DialogInterface.OnClickListener {
    final LeaveMessageActivity activity;
    final LeaveMessageItem item;
    UploadClickListener(LeaveMessageActivity leaveMessageActivity, LeaveMessageItem itemGetter) {
        activity = leaveMessageActivity;
        item = itemGetter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null item makes the click do nothing.
        if (item != null) {
            activity.leaveMessageHelper.uploadLeaveMessage(item, activity.handler);
        }
    }
}
