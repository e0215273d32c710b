/*
 * Confirm listener for a dialog: a click on any button, whatever index arrives in which, calls
 * LoginFragment.startActivityWithAccount.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

/**
 * 确定对话框监听器
 */
final class LoginDialogConfirmListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;

    LoginDialogConfirmListener(LoginFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.startActivityWithAccount();
    }
}
