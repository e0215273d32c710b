/*
 * Enables the next button of CheckOldSafeModeActivity once the entered code has six or more
 * characters, and disables it otherwise. The button text turns black when enabled and gray when
 * disabled, and only onTextChanged does any work.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welrivik.xdenvision.R;

/**
 * 设备管理--安全模式设置--验证安全码
 * TextWatcher: 输入了6位字符后，下一步按钮可用
 */
final class CheckOldSafeModeTextWatcher implements TextWatcher {

	final CheckOldSafeModeActivity activity;

	CheckOldSafeModeTextWatcher(CheckOldSafeModeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String passwordStr = s.toString();
		// This check runs on every edit, so the button follows the current length both ways. For
		// example, a length of 6 makes it clickable and black, and deleting back to 5 makes it
		// unclickable and gray.
		if (!TextUtils.isEmpty(passwordStr) && passwordStr.length() >= 6) {
			activity.nextButton.setClickable(true);
			activity.nextButton.setTextColor(activity.getResources().getColor(R.color.black_text));
		} else {
			activity.nextButton.setClickable(false);
			activity.nextButton.setTextColor(activity.getResources().getColor(R.color.gray_text));
		}
	}
}
