/*
 * Dialog button listener whose only action is to finish RetrievePwdStepTwo, whichever button was
 * pressed.
 */
package com.welrivik.xdenvision.password;

import android.content.DialogInterface;

final class StepTwoFinishListener implements
        android.content.DialogInterface.OnClickListener {
    final RetrievePwdStepTwo stepTwo;

    StepTwoFinishListener(RetrievePwdStepTwo retrievepwdsteptwo) {
        stepTwo = retrievepwdsteptwo;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        stepTwo.finish();
    }
}
