/*
 * When the password dialog is cancelled, hides the soft keyboard, dismisses and clears
 * passwordDialog, then shows the paused controls without starting playback.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.content.DialogInterface;
import android.view.WindowManager;

final class InputDialogCancelListener implements DialogInterface.OnCancelListener { //验证码输入对话框被取消时的监听器.

    final RemotePlayBackActivity activity;

    InputDialogCancelListener(RemotePlayBackActivity remoteplaybackactivity) {
        activity = remoteplaybackactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  //隐藏软键盘.
        RemotePlayBackActivity.dismissActivityDialog(activity, activity.passwordDialog);
        // clearPasswordDialog runs after the dismiss, the same order the other password dialog
        // handlers use.
        RemotePlayBackActivity.clearPasswordDialog(activity);
        activity.showPausedControls(); //最后将回放控制菜单显示.
    }
}
