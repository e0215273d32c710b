/*
 * Dialog button handler that closes the two-step email screen by calling finish, whatever button
 * or dialog state triggers it.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.content.DialogInterface;

final class RegisterEmailTwoStepFinishListener implements DialogInterface.OnClickListener {
    final RegisterEmailTwoStep activity;

    RegisterEmailTwoStepFinishListener(RegisterEmailTwoStep step) {
        activity = step;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
