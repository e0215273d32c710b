/*
 * Shows the verify code field's clear image while the field holds text and hides it once the text
 * is empty; only onTextChanged does any work.
 */
package com.welrivik.xdenvision.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class VerifyCodeTextWatcher implements TextWatcher {
	final VerifyCodeActivity activity;
	
	VerifyCodeTextWatcher(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextUtils.isEmpty treats both null and zero-length text as empty.
		if (TextUtils.isEmpty(s)) {
			  activity.deleteImage.setVisibility(View.GONE);
			  return;
		}
        activity.deleteImage.setVisibility(View.VISIBLE);
	}
}
