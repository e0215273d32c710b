/*
 * Dialog button listener that dismisses the dialog unless RetrievePwdStepTwo is already finishing,
 * with no other effect on the step.
 */
package com.welrivik.xdenvision.password;

import android.content.DialogInterface;

final class StepTwoDismissListener implements
        android.content.DialogInterface.OnClickListener {
    final RetrievePwdStepTwo stepTwo;

    StepTwoDismissListener(RetrievePwdStepTwo retrievepwdsteptwo) {
        stepTwo = retrievepwdsteptwo;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!stepTwo.isFinishing())
            dialoginterface.dismiss();
    }
}
