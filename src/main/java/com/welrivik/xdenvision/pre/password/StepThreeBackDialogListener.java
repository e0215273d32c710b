/*
 * Dialog button handler for step three that closes the dialog and hands the activity to
 * ActivityUtils.restartToLogin, abandoning the reset.
 */
package com.welrivik.xdenvision.pre.password;

import android.content.DialogInterface;

import com.welrivik.xdenvision.util.ActivityUtils;

/**
 * Used for the back-out choice on the new-password screen.
 */
final class StepThreeBackDialogListener implements DialogInterface.OnClickListener {
    final RetrievePwdStepThree activity;

    StepThreeBackDialogListener(RetrievePwdStepThree activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
        ActivityUtils.restartToLogin(activity);
    }
}
