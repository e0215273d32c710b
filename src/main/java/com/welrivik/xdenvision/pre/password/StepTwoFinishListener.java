package com.welrivik.xdenvision.pre.password;

import android.content.DialogInterface;

/**
 * Dialog button handler for step two that finishes the activity without dismissing the dialog
 * itself.
 */
final class StepTwoFinishListener implements DialogInterface.OnClickListener {
    final RetrievePwdStepTwo activity;

    StepTwoFinishListener(RetrievePwdStepTwo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
