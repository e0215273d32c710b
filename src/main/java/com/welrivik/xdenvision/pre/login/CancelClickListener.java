/*
 * Handler for the cancel button of the dialog shown for login error 106002. It runs no code, so
 * the click only closes the dialog.
 */
package com.welrivik.xdenvision.pre.login;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    CancelClickListener(LoginActivity $activity) {
        activity = $activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
