/*
 * Runnable that asks the input method manager to show the soft keyboard for the LoginFragment's
 * user-name field; the fragment must be attached when it runs.
 */
package com.welrivik.xdenvision.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** 
 * 显示软键盘
 */
final class ShowLoginKeyboardTask implements Runnable {
    final LoginFragment fragment;

    ShowLoginKeyboardTask(LoginFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
            .showSoftInput(fragment.userNameEditText, 0);
    }
}
