/*
 * Turns keyboard visibility changes reported by ResizeLinearLayout into LoginFragment handler
 * messages: 6 when the keyboard shows and 7 when it hides.
 */
package com.welrivik.xdenvision.login;

import com.videogo.widget.ResizeLinearLayout;

final class LoginFragmentKeyboardListener implements ResizeLinearLayout.SizeChangeListener {
	final LoginFragment fragment;
	
	LoginFragmentKeyboardListener(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onKeyboardHidden() {
		fragment.sendHandlerMessage(7);
	}

	@Override
	public final void onKeyboardShown() {
		fragment.sendHandlerMessage(6);
	}
}
