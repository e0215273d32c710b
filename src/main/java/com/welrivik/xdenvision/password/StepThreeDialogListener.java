/*
 * Dialog button listener for RetrievePwdStepThree that dismisses the dialog unless the step is
 * finishing. In either case it then calls ActivityUtils.restartToLogin on the step.
 */
package com.welrivik.xdenvision.password;

import android.content.DialogInterface;

import com.welrivik.xdenvision.util.ActivityUtils;

final class StepThreeDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final RetrievePwdStepThree stepThree;

    StepThreeDialogListener(RetrievePwdStepThree retrievepwdstepthree) {
        stepThree = retrievepwdstepthree;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!stepThree.isFinishing())
            dialoginterface.dismiss();
        ActivityUtils.restartToLogin(stepThree);
    }
}
