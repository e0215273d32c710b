/*
 * Cancel listener for that same dialog. It does nothing, so backing out of the dialog leaves the
 * login screen as it is.
 */
package com.welrivik.xdenvision.pre.login;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;

    DialogCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
