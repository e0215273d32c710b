/*
 * Dialog button handler for step one that dismisses the dialog only while the activity is not
 * finishing.
 */
package com.welrivik.xdenvision.pre.password;

import android.content.DialogInterface;

final class StepOneDismissListener implements DialogInterface.OnClickListener {
    final RetrievePwdStepOne activity;

    StepOneDismissListener(RetrievePwdStepOne activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
