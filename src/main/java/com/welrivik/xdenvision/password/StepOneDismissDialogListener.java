/*
 * Dialog button listener that dismisses the dialog unless RetrievePwdStepOne is already finishing,
 * and takes no other action.
 */
package com.welrivik.xdenvision.password;

import android.content.DialogInterface;

final class StepOneDismissDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final RetrievePwdStepOne stepOne;

    StepOneDismissDialogListener(RetrievePwdStepOne retrievepwdstepone) {
        stepOne = retrievepwdstepone;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!stepOne.isFinishing())
            dialoginterface.dismiss();
    }
}
