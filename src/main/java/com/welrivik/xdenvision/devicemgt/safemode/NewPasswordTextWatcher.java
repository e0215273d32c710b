/*
 * Enables the complete button of SetNewSafeModeActivity when the new code has six or more
 * characters, and disables it below that. The button text turns black or gray to match, and the
 * other two callbacks do nothing.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welrivik.xdenvision.R;

/**
 * TextWatcher: 输入了6位字符后，完成按钮可用
 */
final class NewPasswordTextWatcher implements TextWatcher {
	
	final SetNewSafeModeActivity activity;
	
	NewPasswordTextWatcher(SetNewSafeModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String passwordStr = s.toString();
		// This runs on every edit, so typing the sixth character enables the button and deleting
		// one disables it again. onCreate starts the button unclickable.
		if (!TextUtils.isEmpty(passwordStr) && passwordStr.length() >= 6) {
			activity.completeButton.setClickable(true);
			activity.completeButton.setTextColor(activity.getResources()
					.getColor(R.color.black_text));
		} else {
			activity.completeButton.setClickable(false);
			activity.completeButton.setTextColor(activity.getResources()
					.getColor(R.color.gray_text));
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
