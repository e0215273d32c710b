package com.welrivik.xdenvision.login;

import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the activity's usernameEdit, with no flags.
 */
final class ShowInputMethodTask implements Runnable {
    final AccountBindActivity activity;

    ShowInputMethodTask(AccountBindActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        ((InputMethodManager) activity.getSystemService("input_method"))
            .showSoftInput(activity.usernameEdit, 0);
    }
}
