/*
 * Handles the reacquire button of the resend dialog by closing the dialog and requesting a new
 * code.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.content.DialogInterface;

final class ReacquireDialogListener implements DialogInterface.OnClickListener {
    final RegisterPhoneTwoStep activity;

    ReacquireDialogListener(RegisterPhoneTwoStep registerPhoneTwoStep) {
        this.activity = registerPhoneTwoStep;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
        // The number sent is the area code joined directly to the formatted phone number, the same
        // form the activity uses for verification.
        activity.presenter.requestVerifyCode(activity.areaItem.getAreaCode() + activity.formattedPhoneNo);
    }
}
