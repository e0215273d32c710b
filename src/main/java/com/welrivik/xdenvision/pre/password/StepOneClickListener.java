/*
 * Click handler that asks RetrievePwdStepOne to show its abort dialog.
 */
package com.welrivik.xdenvision.pre.password;

import android.view.View;

final class StepOneClickListener implements View.OnClickListener {
    final RetrievePwdStepOne activity;

    StepOneClickListener(RetrievePwdStepOne activeTy) {
        this.activity = activeTy;
    }

    @Override
    public final void onClick(View v) {
        activity.showAbortDialog();
    }
}
