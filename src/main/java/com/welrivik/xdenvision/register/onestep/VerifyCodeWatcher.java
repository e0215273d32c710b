/*
 * Keeps the verify screen's clear button and next button in step with the code field on each text
 * change; the before and after hooks are empty.
 */
package com.welrivik.xdenvision.register.onestep;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.welrivik.xdenvision.R;

final class VerifyCodeWatcher implements TextWatcher { //用户验证码输入框的监听器.
    final RegisterVerifyStep step;

    VerifyCodeWatcher(RegisterVerifyStep registerverifystep) {
        step = registerverifystep;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // TextUtils.isEmpty is true for null as well as for length zero, so either case takes the
        // hide-and-disable branch.
        if (!TextUtils.isEmpty(charsequence)) { //当用户在验证码输入Edit输入文本后,此时将会验证用户输入的验证码是否达到4位.
            step.delVerifyButton.setVisibility(View.VISIBLE);
            // The test is a length of at least 4, so longer input, such as 6 characters, also
            // enables the button; nothing here trims or caps the length.
            if (charsequence.length() >= 4) { //验证码达到4位后,将会激活确定按钮.
                // The enabled look is clickable with a red background and white text.
                step.nextButton.setClickable(true);
                step.nextButton.setBackgroundResource(R.drawable.redbtn_register);
                step.nextButton.setTextColor(step.getResources().getColor(R.color.white));
                return;
            } else { //然而,验证码在4位以下并且已经输入了验证码时,此时会置灰确定按钮.
                // Both disabled branches set the same look: the button_dis background, gray text
                // and not clickable, with the style set before clickability.
                step.nextButton.setBackgroundResource(R.drawable.button_dis);
                step.nextButton.setTextColor(step.getResources().getColor(R.color.gray_text));
                step.nextButton.setClickable(false);
                return;
            }
        } else {  //当用户没有在验证码输入Edit中输入文本后,此时会将x按钮隐藏,然后将确定按钮置灰.
            step.delVerifyButton.setVisibility(View.GONE);
            step.nextButton.setBackgroundResource(R.drawable.button_dis);
            step.nextButton.setTextColor(step.getResources().getColor(R.color.gray_text));
            step.nextButton.setClickable(false);
            return;
        }
    }
}
