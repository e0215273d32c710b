/*
 * Keeps BaseVerifyActivity's code input controls in step with the typed text: the clear button
 * shows whenever there is text, and the next button is enabled, red and white-labelled only once
 * at least four characters are entered.
 */
package com.welrivik.xdenvision.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.welrivik.xdenvision.R;

final class BaseVerifyTextWatcher implements TextWatcher {
	final BaseVerifyActivity activity;
	
	BaseVerifyTextWatcher(BaseVerifyActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text hides the clear button and disables next; returning early skips the length
		// check.
		if (TextUtils.isEmpty(s)) {
			activity.deleteVerifyButton.setVisibility(View.GONE);
			activity.nextButton.setBackgroundResource(R.drawable.button_dis);
			activity.nextButton.setTextColor(activity.getResources().getColor(R.color.gray));
			activity.nextButton.setClickable(false);
			return;
		}
		activity.deleteVerifyButton.setVisibility(View.VISIBLE);
		// Example: "123" leaves next grey and unclickable, while "1234" or longer enables it.
		if (s.length() >= 4) {
			activity.nextButton.setClickable(true);
			activity.nextButton.setBackgroundResource(R.drawable.redbtn_register);
			activity.nextButton.setTextColor(activity.getResources().getColor(R.color.white));
		} else {
			activity.nextButton.setBackgroundResource(R.drawable.button_dis);
			activity.nextButton.setTextColor(activity.getResources().getColor(R.color.gray));
			activity.nextButton.setClickable(false);
		}
	}
}
