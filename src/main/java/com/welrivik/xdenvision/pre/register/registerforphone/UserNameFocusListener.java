/*
 * Checks the user name field of the final step when the field loses focus, by passing its text to
 * the activity's validateUserName. Gaining focus does nothing.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.view.View;

final class UserNameFocusListener implements View.OnFocusChangeListener {
    final RegisterPhoneThreeStep activity;

    UserNameFocusListener(RegisterPhoneThreeStep registerPhoneThreeStep) {
        this.activity = registerPhoneThreeStep;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String username = activity.mUserName.getText().toString();
            activity.validateUserName(username);
        }
    }
}
