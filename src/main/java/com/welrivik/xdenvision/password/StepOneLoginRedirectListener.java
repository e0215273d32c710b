/*
 * Dialog button listener that leaves RetrievePwdStepOne for LoginActivity. It dismisses the dialog
 * unless the step is finishing, then finishes the step with a fade-down exit.
 */
package com.welrivik.xdenvision.password;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.login.LoginActivity;

final class StepOneLoginRedirectListener implements
        android.content.DialogInterface.OnClickListener {
    final RetrievePwdStepOne stepOne;

    StepOneLoginRedirectListener(RetrievePwdStepOne retrievepwdstepone) {
        stepOne = retrievepwdstepone;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!stepOne.isFinishing())
            dialoginterface.dismiss();
        Intent intent = new Intent(stepOne, LoginActivity.class);
        // If a LoginActivity is already in the task, the activities above it are cleared rather
        // than a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stepOne.startActivity(intent);
        stepOne.finish();
        stepOne.overridePendingTransition(0, R.anim.fade_down);
    }
}
