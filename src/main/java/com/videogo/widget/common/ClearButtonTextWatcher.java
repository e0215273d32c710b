/*
 * Keeps a SingleEditText's clear button in step with its text: after each edit the button is
 * hidden when the text is empty and shown otherwise, and the right padding is recomputed.
 */
package com.videogo.widget.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 文本变化监听器
 * 改变清空文本内容按钮的可见性
 */
final class ClearButtonTextWatcher implements TextWatcher {
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		owner.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
		// Must run after the visibility change, since updatePadding reads the button's visibility.
		owner.updatePadding();
	}
	
	ClearButtonTextWatcher(SingleEditText owner) {
	    this.owner = owner;
	}
	
	final SingleEditText owner;
}
