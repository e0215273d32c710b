/*
 * Dialog button listener for a LoginFragment whose onClick body is empty, so a click runs no code
 * of its own.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

/**
 * 空操作对话框监听器
 */
final class DialogNoopListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;

    DialogNoopListener(LoginFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
