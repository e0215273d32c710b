/*
 * Dialog button handler for the three-step email registration screen that only closes the dialog,
 * and skips even that once the activity is finishing.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.content.DialogInterface;

final class RegisterEmailCancelDialogListener implements DialogInterface.OnClickListener {
    final RegisterEmailThreeStep activity;

    RegisterEmailCancelDialogListener(RegisterEmailThreeStep step) {
        this.activity = step;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
