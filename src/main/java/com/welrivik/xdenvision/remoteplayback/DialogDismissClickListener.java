/*
 * Handler that dismisses netWarnDialog through the activity and clears it, leaving playback as it
 * is, unlike ConfirmDialogClickListener, which may also stop it.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.content.DialogInterface;

final class DialogDismissClickListener implements android.content.DialogInterface.OnClickListener { //提示对话框点击取消按钮

    final RemotePlayBackActivity activity;

    DialogDismissClickListener(RemotePlayBackActivity remoteplaybackactivity) {
        activity = remoteplaybackactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        RemotePlayBackActivity.dismissActivityDialog(activity, activity.netWarnDialog);
        RemotePlayBackActivity.clearNetWarnDialog(activity);
    }
}
