/*
 * Dialog button listener that only dismisses the dialog, and skips even that when
 * RetrievePwdStepThree is already finishing. It does not navigate.
 */
package com.welrivik.xdenvision.password;

import android.content.DialogInterface;

final class StepThreeDismissListener implements
        android.content.DialogInterface.OnClickListener {
    final RetrievePwdStepThree stepThree;

    StepThreeDismissListener(RetrievePwdStepThree retrievepwdstepthree) {
        stepThree = retrievepwdstepthree;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!stepThree.isFinishing())
            dialoginterface.dismiss();
    }
}
