/*
 * Reacts to the resizing root layout reporting the soft keyboard. When the keyboard opens, layout
 * is suspended and a scroll is posted that restores focus; when it closes, layout resumes.
 */
package com.welrivik.xdenvision.pre.login;

import com.videogo.widget.ResizeLinearLayout;

final class KeyboardStateListener implements ResizeLinearLayout.SizeChangeListener {
    final LoginActivity activity;

    KeyboardStateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onKeyboardShown() {
        // The suspended flag stops another scroll from being queued while one keyboard show is
        // already being handled.
        if (!activity.mParentView.getLayoutSuspended()) {
            // Focus is read before suspending so the runnable can put it back on the same field;
            // any field other than the user name counts as the password.
            final boolean focusUserName = activity.mUserNameEt.isFocused();
            activity.mParentView.setLayoutSuspended(true);
            activity.scroll.post(new ScrollToFocusRunnable(activity, focusUserName));
        }
    }

    @Override
    public final void onKeyboardHidden() {
        activity.mParentView.setLayoutSuspended(false);
    }

}
