/*
 * Handles the confirm button of the dialog that asks before leaving the verification-code step. It
 * closes the dialog and then finishes the activity.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.content.DialogInterface;

final class BackDialogExitListener implements DialogInterface.OnClickListener {
    final RegisterPhoneTwoStep activity;

    BackDialogExitListener(RegisterPhoneTwoStep registerPhoneTwoStep) {
        this.activity = registerPhoneTwoStep;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
        // This runs whether or not the dialog was dismissed, so confirming always leaves the step.
        activity.finish();
    }
}
