/*
 * Handles the cancel button of the dialog that asks before leaving the verification-code step. It
 * only closes the dialog and leaves the activity open.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.content.DialogInterface;

final class BackDialogCancelListener implements DialogInterface.OnClickListener {
    final RegisterPhoneTwoStep activity;

    BackDialogCancelListener(RegisterPhoneTwoStep registerPhoneTwoStep) {
        this.activity = registerPhoneTwoStep;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissal is skipped when the activity is already finishing, so a closing window is not
        // touched.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
