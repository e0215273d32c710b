/*
 * Runs the password check of RegisterSetPasswdStep whenever the watched view loses focus, using
 * the text in its passwordEdit field.
 */
package com.welrivik.xdenvision.register.onestep;

import android.view.View;

final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterSetPasswdStep step;

    ConfirmPasswordFocusListener(RegisterSetPasswdStep registersetpasswdstep) {
        step = registersetpasswdstep;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        if (!flag) { //失去焦点时,验证输入的密码是否有效.
            // The text is read at the moment focus is lost, so the latest typed value is the one
            // checked.
            String s = step.passwordEdit.getText().toString();
            step.validatePassword(s);
        }
    }
}
