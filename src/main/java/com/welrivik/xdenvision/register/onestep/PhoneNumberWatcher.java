/*
 * Keeps the phone-number screen's buttons in step with the field as it is typed. The clear button
 * shows whenever the field holds any text, and the verify button is restyled and made clickable or
 * not on every change. Only onTextChanged does work, and the before and after hooks are empty. The
 * agreement check box is read at each change, so this watcher restyles the button only when the
 * text changes.
 */
package com.welrivik.xdenvision.register.onestep;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.videogo.register.onestep.PhoneNoUtil;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;

final class PhoneNumberWatcher implements TextWatcher {
    final RegisterPhoneStep step;

    PhoneNumberWatcher(RegisterPhoneStep registerphonestep) {
        step = registerphonestep;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        String s = charsequence.toString();
        // Empty raw text hides the clear button and disables verify; any non-empty text shows the
        // clear button, even when that text is only spaces.
        if (!TextUtils.isEmpty(s)) {
            step.delPhoneButton.setVisibility(View.VISIBLE);
            // The enable decision uses the text returned by PhoneNoUtil.removeWhitespace, not the
            // raw input.
            String s1 = PhoneNoUtil.removeWhitespace(s);
            // Logs the stripped text and its length for debugging.
            LogUtil.debugLog("RegisterPhoneStep", (new StringBuilder()).append("real:").append(s1).append(" len:").append(s1.length()).toString());
            // Next is enabled only when PhoneNoUtil.removeWhitespace gives non-empty text and the agreement box
            // is checked. Every other case greys it out.
            if (!TextUtils.isEmpty(s1)) {
                if (step.agreeCheckBox.isChecked()) {
                    // Clickable with the red background and white text is the enabled look; each
                    // disabled branch sets the button_dis background, gray text and not clickable.
                    step.verifyButton.setClickable(true);
                    step.verifyButton.setBackgroundResource(R.drawable.redbtn_register);
                    step.verifyButton.setTextColor(step.getResources().getColor(R.color.white));
                    return;
                } else {
                    step.verifyButton.setBackgroundResource(R.drawable.button_dis);
                    step.verifyButton.setTextColor(step.getResources().getColor(R.color.gray_text));
                    step.verifyButton.setClickable(false);
                    return;
                }
            } else {
                step.verifyButton.setBackgroundResource(R.drawable.button_dis);
                step.verifyButton.setTextColor(step.getResources().getColor(R.color.gray_text));
                step.verifyButton.setClickable(false);
                return;
            }
        } else {
            // An empty field takes this branch, which hides the clear button and disables verify
            // whatever the check box holds.
            step.delPhoneButton.setVisibility(View.GONE);
            step.verifyButton.setBackgroundResource(R.drawable.button_dis);
            step.verifyButton.setTextColor(step.getResources().getColor(R.color.gray_text));
            step.verifyButton.setClickable(false);
            return;
        }
    }
}
