/*
 * Keeps the suggestion text within 256 characters and updates a counter shown beside it.
 * onTextChanged writes the remaining or excess count and colours the counter. afterTextChanged
 * cuts any longer text back to 256.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class SuggestionTextWatcher implements TextWatcher {
	final SuggestionActivity activity;
	/**
	 * Counter colours, saved the first time the text goes over the limit; while this is null, no
	 * colour reset happens.
	 */
	private ColorStateList defaultLimitColors;

	SuggestionTextWatcher(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String editStr = activity.contentEdit.getText().toString();
		// For example, pasting 300 characters keeps the first 256 and drops the other 44.
		if (editStr.length() > 256) {
			editStr = editStr.substring(0, 256);
			activity.contentEdit.setText(editStr);

			activity.contentEdit.setSelection(256);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Shows chars left, or chars over the limit. For example, 250 chars shows 6. Overflow
		// sets red, and the original colour returns once back within the limit.
		int editStrLen = activity.contentEdit.getText().toString().length();
		int limitStrLen = 256;
		if (editStrLen <= limitStrLen) {
			editStrLen = limitStrLen - editStrLen;
			if (defaultLimitColors != null) {
				activity.limitText.setTextColor(defaultLimitColors);
			}
		}else {
			editStrLen = editStrLen - limitStrLen;
			if (defaultLimitColors == null) {
				defaultLimitColors = activity.limitText.getTextColors();
			}
			activity.limitText.setTextColor(Color.RED);
		}
		activity.limitText.setText(String.valueOf(editStrLen));
	}
}
