/*
 * Dialog button listener for RetrievePwdStepTwo that dismisses the dialog unless the step is
 * finishing. It then always returns to login through ActivityUtils.restartToLogin.
 */
package com.welrivik.xdenvision.password;

import android.content.DialogInterface;

import com.welrivik.xdenvision.util.ActivityUtils;

final class StepTwoDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final RetrievePwdStepTwo stepTwo;

    StepTwoDialogListener(RetrievePwdStepTwo retrievepwdsteptwo) {
        stepTwo = retrievepwdsteptwo;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!stepTwo.isFinishing())
            dialoginterface.dismiss();
        ActivityUtils.restartToLogin(stepTwo);
    }
}
