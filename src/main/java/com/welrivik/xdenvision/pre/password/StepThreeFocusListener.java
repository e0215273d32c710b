/*
 * When the new-password field loses focus, its current text is passed to the activity's
 * validatePassword; gaining focus does nothing.
 */
package com.welrivik.xdenvision.pre.password;

import android.view.View;

final class StepThreeFocusListener implements View.OnFocusChangeListener {
    final RetrievePwdStepThree activity;

    StepThreeFocusListener(RetrievePwdStepThree retrievePwdStepThree) {
        this.activity = retrievePwdStepThree;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String strPwd = activity.mNewPwd.getText().toString();
            activity.validatePassword(strPwd);
        }
    }
}
