/*
 * Restricts the name field to letters, digits, commas, whitespace, parentheses, hyphens,
 * underscores and @, then passes the result to updateSelectedName.
 */
package com.welrivik.xdenvision.devicemgt;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

final class ModifyNameTextWatcher implements TextWatcher {
    final ModifyDeviceNameActivity activity;

    ModifyNameTextWatcher(ModifyDeviceNameActivity modifyDeviceNameActivity) {
        this.activity = modifyDeviceNameActivity;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String editable2 = editable.toString();
        // Drop the disallowed characters when the name contains any
        if (editable2.length() > 0 && !Pattern.compile("^[A-Za-z0-9,\\s()\\-_@]+$").matcher(editable2).matches()) {
            editable2 = editable2.replaceAll("[^A-Za-z0-9,\\s()\\-_@]", "");
            activity.nameEdit.setText(editable2);
            // The cursor is put back at the end of the cleaned text.
            activity.nameEdit.setSelection(activity.nameEdit.getText().toString().length());
            ModifyDeviceNameActivity.showIllegalWordToast(activity);
        }
        ModifyDeviceNameActivity.updateSelectedName(activity, editable2);
    }
}
