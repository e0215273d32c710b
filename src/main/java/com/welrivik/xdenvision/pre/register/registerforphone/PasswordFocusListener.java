/*
 * Validates the password field of the final registration step when the field loses focus. It
 * passes the field's current text to the activity's validatePassword; gaining focus does nothing.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterPhoneThreeStep activity;

    PasswordFocusListener(RegisterPhoneThreeStep registerPhoneThreeStep) {
        this.activity = registerPhoneThreeStep;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String password = activity.mPwd.getText().toString();
            activity.validatePassword(password);
        }
    }
}
