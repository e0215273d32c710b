/*
 * Dialog button listener whose onClick does nothing, for buttons where the dialog's own handling
 * of the press is all that is needed.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;

/**
 * 对话框按钮点击，不做处理
 *
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    final LeaveMessageActivity activity;

    DismissClickListener(LeaveMessageActivity leaveMessageActivity) {
        activity = leaveMessageActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
