/*
 * Click listener that asks RetrievePwdStepOne to show its abort dialog, whichever view was
 * clicked.
 */
package com.welrivik.xdenvision.password;

import android.view.View;

final class StepOneClickListener implements View.OnClickListener {
    final RetrievePwdStepOne stepOne;

    StepOneClickListener(RetrievePwdStepOne retrievepwdstepone) {
        stepOne = retrievepwdstepone;
    }

    public final void onClick(View view) {
        stepOne.showAbortDialog();
    }
}
