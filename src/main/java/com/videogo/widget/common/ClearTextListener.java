/*
 * Empties the owning SingleEditText's field on click; the text watcher then hides the clear
 * button.
 */
package com.videogo.widget.common;

import android.view.View;

/**
 * 清空单行文本输入框内容的监听器
 */
final class ClearTextListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		owner.editText.setText(null);
	}

	ClearTextListener(SingleEditText owner) {
		this.owner = owner;
	}

	final SingleEditText owner;
}
