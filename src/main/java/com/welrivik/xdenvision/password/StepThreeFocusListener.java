/*
 * Focus listener that passes the current passwordEdit text to RetrievePwdStepThree.checkPassword
 * when the view loses focus. Gaining focus does nothing.
 */
package com.welrivik.xdenvision.password;

import android.view.View;

final class StepThreeFocusListener implements View.OnFocusChangeListener {
    final RetrievePwdStepThree stepThree;

    StepThreeFocusListener(RetrievePwdStepThree retrievepwdstepthree) {
        stepThree = retrievepwdstepthree;
    }

    public final void onFocusChange(View view, boolean flag) {
        if (!flag) {
            String s = stepThree.passwordEdit.getText().toString();
            RetrievePwdStepThree.checkPassword(stepThree, s);
        }
    }
}
