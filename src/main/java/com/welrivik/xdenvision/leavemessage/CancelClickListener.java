/*
 * Dialog button listener with an empty onClick, for buttons that need no action beyond the
 * dialog's own handling of the press.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;

/**
 * 对话框按钮点击，不做处理
 *
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final LeaveMessageActivity activity;
    CancelClickListener(LeaveMessageActivity leaveMessageActivity){
        activity = leaveMessageActivity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
