/*
 * Enables RetrieveVerifyAccountStep's next button only when the code field holds 4 or more
 * characters, and shows the delete button whenever the field is not empty. It also runs when
 * onCodeReceived fills the field from an SMS.
 */
package com.welrivik.xdenvision.password.onestep;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.welrivik.xdenvision.R;

final class VerifyCodeTextWatcher implements TextWatcher {
    final RetrieveVerifyAccountStep step;

    VerifyCodeTextWatcher(RetrieveVerifyAccountStep step) {
        this.step = step;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text)) {
            step.deleteButton.setVisibility(View.VISIBLE);

            // Example: "123" shows delete but leaves next gray and disabled, while "1234" makes it
            // clickable with red styling and white text. onClick checks the same 4-character rule
            // again.
            if (text.length() >= 4) {
                step.nextButton.setClickable(true);
                step.nextButton.setBackgroundResource(R.drawable.redbtn_register);
                step.nextButton.setTextColor(step.getResources().getColor(R.color.white));
            } else {
                step.nextButton.setBackgroundResource(R.drawable.button_dis);
                step.nextButton.setTextColor(step.getResources().getColor(R.color.gray));
                step.nextButton.setClickable(false);
            }
        } else {
            // Empty text hides delete and disables next, for example after the delete button sets
            // the field to an empty string.
            step.deleteButton.setVisibility(View.GONE);
            step.nextButton.setBackgroundResource(R.drawable.button_dis);
            step.nextButton.setTextColor(step.getResources().getColor(R.color.gray));
            step.nextButton.setClickable(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
