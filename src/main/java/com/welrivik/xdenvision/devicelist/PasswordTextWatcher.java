/*
 * Ties an ActivateActivity's activate button to a text field: each edit enables the button only
 * while the text is non-empty.
 */
package com.welrivik.xdenvision.devicelist;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the activate button only while a password is entered.
 */
final class PasswordTextWatcher implements TextWatcher {
    final ActivateActivity activity;

    PasswordTextWatcher(ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable counts as empty, so it disables the button.
        activity.activateButton.setEnabled(s != null && s.length() > 0);
    }
}
