/*
 * Toggles whether the reset-password field shows its text, keeping the state in the activity's
 * status button: selected means the text is readable, unselected means it is masked.
 */
package com.welrivik.xdenvision.password;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

final class PasswordVisibilityListener implements View.OnClickListener { 
    final ResetPassWordActivity activity;

    PasswordVisibilityListener(ResetPassWordActivity ctx) {
        this.activity = ctx;
    }

    
    @Override
    public final void onClick(View view) {
        if (activity.statusButton.isSelected()) {
            activity.statusButton.setSelected(false);
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            activity.statusButton.setSelected(true);
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        activity.statusButton.invalidate();
        // Puts the cursor at the trimmed text length, so with text "abc1 " the cursor lands at 4,
        // just before the trailing space.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().trim().length());
    }
}
