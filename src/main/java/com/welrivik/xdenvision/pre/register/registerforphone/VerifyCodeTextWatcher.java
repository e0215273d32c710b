/*
 * Keeps the clear and next buttons of the verification-code step in step with the code field. The
 * clear button shows whenever the field has text, and next is enabled and styled as active only at
 * four or more characters.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.welrivik.xdenvision.R;

final class VerifyCodeTextWatcher implements TextWatcher {
    final RegisterPhoneTwoStep activity;

    VerifyCodeTextWatcher(RegisterPhoneTwoStep registerPhoneTwoStep) {
        this.activity = registerPhoneTwoStep;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // Only onTextChanged does any work; the other two callbacks are empty.
        if (!TextUtils.isEmpty(s)) {
            activity.delVerifyButton.setVisibility(View.VISIBLE);
            // For example, 123 leaves next disabled while 1234 enables it. This matches the length
            // check in the activity's click handler.
            if (s.length() >= 4) {
                activity.verifyNextButton.setClickable(true);
                activity.verifyNextButton.setBackgroundResource(R.drawable.redbtn_register);
                activity.verifyNextButton.setTextColor(activity.getResources().getColor(R.color.white));
                return;
            }
            // The code is non-empty but too short: clear stays visible, and next is styled and set
            // as disabled.
            activity.verifyNextButton.setBackgroundResource(R.drawable.button_dis);
            activity.verifyNextButton.setTextColor(activity.getResources().getColor(R.color.gray_text));
            activity.verifyNextButton.setClickable(false);
            return;
        }
        // The field is empty, including after the clear button sets empty text.
        activity.delVerifyButton.setVisibility(View.GONE);
        activity.verifyNextButton.setBackgroundResource(R.drawable.button_dis);
        activity.verifyNextButton.setTextColor(activity.getResources().getColor(R.color.gray_text));
        activity.verifyNextButton.setClickable(false);
    }
}
