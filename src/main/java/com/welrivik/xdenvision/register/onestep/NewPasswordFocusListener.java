/*
 * When the watched view loses focus, takes the text of RegisterSetPasswdStep.usernameEdit and
 * passes it to validateUserName.
 */
package com.welrivik.xdenvision.register.onestep;

import android.view.View;

final class NewPasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterSetPasswdStep step;

    NewPasswordFocusListener(RegisterSetPasswdStep registersetpasswdstep) {
        step = registersetpasswdstep;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        if (!flag) {  //失去焦点时,验证输入的用户名是否有效.
            // The check runs only when focus is lost, not on each keystroke.
            String s = step.usernameEdit.getText().toString();
            step.validateUserName(s);
        }
    }
}
