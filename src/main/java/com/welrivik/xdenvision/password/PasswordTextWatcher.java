/*
 * Text watcher for ResetPassWordActivity's password field that enables completeButton only while
 * the text is longer than five characters, so six characters is the shortest entry that enables
 * it.
 */
package com.welrivik.xdenvision.password;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
    final ResetPassWordActivity activity;

    PasswordTextWatcher(ResetPassWordActivity resetpassWordActivity) {
        activity = resetpassWordActivity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i,
            int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i,
            int j, int k) {
        if (charsequence.toString().length() > 5)
            activity.completeButton.setEnabled(true);
        else
            activity.completeButton.setEnabled(false);
        // Redraws the button so its enabled or disabled look matches the new state at once.
        activity.completeButton.invalidate();
    }
}
