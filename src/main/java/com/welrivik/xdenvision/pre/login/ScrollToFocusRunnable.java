/*
 * Runnable posted by KeyboardStateListener once the keyboard appears. It scrolls the form to its
 * bottom, then gives focus back to whichever of the user name or password fields was captured.
 */
package com.welrivik.xdenvision.pre.login;

import android.view.View;

final class ScrollToFocusRunnable implements Runnable {
    final LoginActivity activity;
    final boolean focusUserName;

    ScrollToFocusRunnable(LoginActivity activity, boolean focusUserName) {
        this.activity = activity;
        this.focusUserName = focusUserName;
    }

    @Override
    public final void run() {
        // fullScroll can move focus to a view near the bottom, so focus is requested again
        // afterwards.
        activity.scroll.fullScroll(View.FOCUS_DOWN);
        if (focusUserName)
            activity.mUserNameEt.requestFocus();
        else
            activity.mPasswordEt.requestFocus();
    }
}
