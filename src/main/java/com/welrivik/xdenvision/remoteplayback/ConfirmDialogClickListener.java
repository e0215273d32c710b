/*
 * Confirm-button handler for the network warning dialog: it dismisses and clears netWarnDialog,
 * then, unless playState is 2, stops playback and shows the paused controls.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements android.content.DialogInterface.OnClickListener { //提示对话框按钮点击回调

    final RemotePlayBackActivity activity;

    ConfirmDialogClickListener(RemotePlayBackActivity remoteplaybackactivity) {
        activity = remoteplaybackactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        RemotePlayBackActivity.dismissActivityDialog(activity, activity.netWarnDialog);
        RemotePlayBackActivity.clearNetWarnDialog(activity);
        // Dismissal and clearing happen first in every case; only the stop depends on playState.
        if (activity.playState != 2) {
            activity.stopPlayback();
            activity.showPausedControls();
        }
    }
}
