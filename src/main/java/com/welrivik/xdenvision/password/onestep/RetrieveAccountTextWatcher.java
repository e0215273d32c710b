/*
 * Keeps RetrieveAccountStep's buttons in step with the account field on every text change. The
 * clear button shows whenever there is text. The verify button is enabled, with red styling, only
 * at 4 or more characters.
 */
package com.welrivik.xdenvision.password.onestep;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.welrivik.xdenvision.R;

final class RetrieveAccountTextWatcher implements TextWatcher {
    final RetrieveAccountStep step;

    RetrieveAccountTextWatcher(RetrieveAccountStep step) {
        this.step = step;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // Example: "abc" shows the clear button but leaves verify gray and disabled, while "abcd"
        // enables it.
        if (!TextUtils.isEmpty(text)) {
            step.deleteButton.setVisibility(View.VISIBLE);
            if (text.length() >= 4) {

                // setClickable alone decides whether taps go through. The background and text
                // color only mirror that state, so all three calls must change together.
                step.verifyButton.setClickable(true);
                step.verifyButton.setBackgroundResource(R.drawable.redbtn_register);
                step.verifyButton.setTextColor(step.getResources().getColor(R.color.white));
            } else {

                step.verifyButton.setBackgroundResource(R.drawable.button_dis);
                step.verifyButton.setTextColor(step.getResources().getColor(R.color.gray_text));
                step.verifyButton.setClickable(false);
            }
        } else {

            // Empty text hides the clear button and puts verify back into its disabled look.
            step.deleteButton.setVisibility(View.GONE);
            step.verifyButton.setBackgroundResource(R.drawable.button_dis);
            step.verifyButton.setTextColor(step.getResources().getColor(R.color.gray_text));
            step.verifyButton.setClickable(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
