/*
 * Updates RetrieveSetPasswd's password controls on every text change. The delete and show/hide
 * buttons appear whenever the field has text. The complete button becomes clickable, with red
 * styling and white text, only once there are 6 or more characters.
 */
package com.welrivik.xdenvision.password.onestep;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.welrivik.xdenvision.R;

final class SetPasswordTextWatcher implements TextWatcher {
    final RetrieveSetPasswd step;

    SetPasswordTextWatcher(RetrieveSetPasswd step) {
        this.step = step;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            step.deletePasswordButton.setVisibility(View.VISIBLE);
            step.toggleVisibilityButton.setVisibility(View.VISIBLE);
            // Example: 5 characters show both helper buttons but keep complete gray and disabled,
            // and the 6th character enables it.
            if (s.length() >= 6) {
                step.completeButton.setClickable(true);
                step.completeButton.setBackgroundResource(R.drawable.redbtn_register);
                step.completeButton.setTextColor(step.getResources().getColor(R.color.white));
            } else {
                step.completeButton.setBackgroundResource(R.drawable.button_dis);
                step.completeButton.setTextColor(step.getResources().getColor(R.color.gray_text));
                step.completeButton.setClickable(false);
            }
        } else {
            // An empty field hides both helper buttons and returns complete to its disabled look.
            step.deletePasswordButton.setVisibility(View.GONE);
            step.toggleVisibilityButton.setVisibility(View.GONE);
            step.completeButton.setBackgroundResource(R.drawable.button_dis);
            step.completeButton.setTextColor(step.getResources().getColor(R.color.gray_text));
            step.completeButton.setClickable(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
