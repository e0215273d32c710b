/*
 * When the password field of the three-step email screen loses focus, its current text goes to the
 * activity's validatePassword; gaining focus does nothing.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.view.View;

final class RegisterEmailPwdFocusListener implements View.OnFocusChangeListener {

    final RegisterEmailThreeStep activity;

    RegisterEmailPwdFocusListener(RegisterEmailThreeStep step) {
        this.activity = step;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        if (!focused) {
            String password = activity.mPwd.getText().toString();
            activity.validatePassword(password);
        }
    }
}
