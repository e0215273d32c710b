package com.welrivik.xdenvision.login;

final class FocusScrollTask implements Runnable {
    final LoginFragment fragment;
    final boolean focusUsername;

    FocusScrollTask(LoginFragment f, boolean b) {
        fragment = f;
        focusUsername = b;
    }

    @Override
    public final void run() {
        // 130 is View.FOCUS_DOWN, so the scroll reaches the bottom before the chosen field takes
        // focus.
        fragment.scrollView.fullScroll(130);
        if (focusUsername) {
            fragment.userNameEditText.requestFocus();
        } else {
            fragment.passwordEditText.requestFocus();
        }
    }
}
