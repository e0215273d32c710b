/*
 * Runnable that scrolls the LoginFragment's scroll view to the bottom and then gives focus to
 * either its user-name field or its password field.
 */
package com.welrivik.xdenvision.login;

import android.view.View;

final class FocusScrollTask implements Runnable {
    final LoginFragment fragment;
    /**
     * true focuses userNameEditText, false focuses passwordEditText.
     */
    final boolean focusUsername;

    FocusScrollTask(LoginFragment f, boolean b) {
        fragment = f;
        focusUsername = b;
    }

    @Override
    public final void run() {
        // The scroll reaches the bottom before the chosen field takes
        // focus.
        fragment.scrollView.fullScroll(View.FOCUS_DOWN);
        if (focusUsername) {
            fragment.userNameEditText.requestFocus();
        } else {
            fragment.passwordEditText.requestFocus();
        }
    }
}
