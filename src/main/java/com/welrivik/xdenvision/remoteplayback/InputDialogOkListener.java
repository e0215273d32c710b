/*
 * Button handler for the password dialog that asks the window to keep the keyboard hidden,
 * dismisses and clears passwordDialog, and returns to the paused controls; the steps match
 * InputDialogCancelListener.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.content.DialogInterface;
import android.view.WindowManager;

final class InputDialogOkListener implements android.content.DialogInterface.OnClickListener { //验证码输入对话框按钮点击后关闭对话框

    final RemotePlayBackActivity activity;

    InputDialogOkListener(RemotePlayBackActivity remoteplaybackactivity) {
        activity = remoteplaybackactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The typed code is discarded here, and only
        // SendTextDialogClickListener uses it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        RemotePlayBackActivity.dismissActivityDialog(activity, activity.passwordDialog);
        RemotePlayBackActivity.clearPasswordDialog(activity);
        activity.showPausedControls();
    }
}
