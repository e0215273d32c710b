/*
 * Runnable that asks the input method manager to show the soft keyboard for
 * AccountBindActivity.usernameEdit, with no flags.
 */
package com.welrivik.xdenvision.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowInputMethodTask implements Runnable {
    final AccountBindActivity activity;

    ShowInputMethodTask(AccountBindActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
            .showSoftInput(activity.usernameEdit, 0);
    }
}
