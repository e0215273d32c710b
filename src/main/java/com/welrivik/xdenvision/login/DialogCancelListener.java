/*
 * Cancel listener for a dialog tied to a LoginFragment; onCancel has an empty body, so cancelling
 * runs no code of its own.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

/**
 * 取消对话框监听器
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final LoginFragment fragment;

    DialogCancelListener(LoginFragment f) {
        fragment = f;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

    }
}
