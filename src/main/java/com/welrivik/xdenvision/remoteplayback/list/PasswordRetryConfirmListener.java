/*
 * Handles the retry button after a rejected video password; it reopens the password dialog through
 * PlayBackListActivity, on the path without a file.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class PasswordRetryConfirmListener implements DialogInterface.OnClickListener {
    final PlayBackListActivity activity;

    PasswordRetryConfirmListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reopens the video password dialog of the play path.
        PlayBackListActivity.showPasswordDialogWithoutFile(activity);
    }
}
