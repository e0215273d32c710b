/*
 * Negative-button handler for dialogs on the two-step email screen; it only dismisses the dialog,
 * and not even that when the activity is already finishing.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.content.DialogInterface;

final class RegisterEmailTwoStepCancelDialogListener implements DialogInterface.OnClickListener {
    final RegisterEmailTwoStep activity;

    RegisterEmailTwoStepCancelDialogListener(RegisterEmailTwoStep step) {
        activity = step;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
