package com.welrivik.xdenvision.login;

import com.videogo.widget.ResizeLinearLayout;

final class LoginFragmentKeyboardListener implements ResizeLinearLayout.a {
	final LoginFragment fragment;
	
	LoginFragmentKeyboardListener(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void b() {
		fragment.onState(7);
	}

	@Override
	public final void a() {
		fragment.onState(6);
	}
}
