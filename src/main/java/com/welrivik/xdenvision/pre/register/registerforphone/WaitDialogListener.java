/*
 * Handles the wait button of the resend dialog. It only closes the dialog, so no new code request
 * is sent.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.content.DialogInterface;

final class WaitDialogListener implements DialogInterface.OnClickListener {
    final RegisterPhoneTwoStep activity;

    WaitDialogListener(RegisterPhoneTwoStep registerPhoneTwoStep) {
        this.activity = registerPhoneTwoStep;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
