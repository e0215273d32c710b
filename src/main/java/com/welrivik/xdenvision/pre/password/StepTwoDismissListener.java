/*
 * Dialog button handler for step two that dismisses the dialog only while the activity is not
 * finishing, and changes nothing else.
 */
package com.welrivik.xdenvision.pre.password;

import android.content.DialogInterface;

final class StepTwoDismissListener implements DialogInterface.OnClickListener {
    final RetrievePwdStepTwo activity;

    StepTwoDismissListener(RetrievePwdStepTwo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
