/*
 * Delayed task from onActivityResult that raises the soft keyboard for the user name field after a
 * new area code has been picked.
 */
package com.welrivik.xdenvision.pre.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowInputRunnable implements Runnable {
    final LoginActivity activity;

    ShowInputRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(activity.mUserNameEt, 0);
    }
}
