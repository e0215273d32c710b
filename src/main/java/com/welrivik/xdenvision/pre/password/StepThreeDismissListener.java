/*
 * Dialog button handler for step three that dismisses the dialog only while the activity is not
 * finishing, and does nothing else.
 */
package com.welrivik.xdenvision.pre.password;

import android.content.DialogInterface;

final class StepThreeDismissListener implements DialogInterface.OnClickListener {
    final RetrievePwdStepThree activity;

    StepThreeDismissListener(RetrievePwdStepThree activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
