/*
 * On losing focus, the user name field of the three-step email screen has its current text checked
 * by the activity's validateUserName; gaining focus is ignored.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.view.View;

final class RegisterEmailUserNameFocusListener implements View.OnFocusChangeListener {
    final RegisterEmailThreeStep activity;

    RegisterEmailUserNameFocusListener(RegisterEmailThreeStep step) {
        this.activity = step;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        if (!focused) {
            String userName = activity.mUserName.getText().toString();
            activity.validateUserName(userName);
        }
    }
}
