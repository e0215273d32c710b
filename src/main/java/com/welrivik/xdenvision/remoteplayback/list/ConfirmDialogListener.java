/*
 * Dialog button handler that closes the flow warning dialog. Unless playStatus is 1, it also
 * returns the activity to portrait.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final PlayBackListActivity activity;

    ConfirmDialogListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // flowWarnDialog is read here, before clearFlowWarnDialog is called, so the dismiss acts
        // on the dialog the activity still holds.
        PlayBackListActivity.dismissAlertDialog(activity, activity.flowWarnDialog);
        PlayBackListActivity.clearFlowWarnDialog(activity);
        // With playStatus 1 the orientation is left as it is. Any other status calls
        // resetToPortrait.
        if (activity.playStatus != 1) {
            activity.resetToPortrait();
        }
    }
}
