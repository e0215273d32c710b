/*
 * Confirm handler for leaving two-step email registration: it dismisses the dialog unless the
 * activity is finishing, clears every videoGo preference with a synchronous commit, and restarts
 * the app at the login screen.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.content.Context;
import android.content.DialogInterface;

import com.welrivik.xdenvision.util.ActivityUtils;

final class RegisterEmailTwoStepExitDialogListener implements DialogInterface.OnClickListener {
    final RegisterEmailTwoStep activity;

    RegisterEmailTwoStepExitDialogListener(RegisterEmailTwoStep step) {
        activity = step;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }

        activity.getSharedPreferences("videoGo", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityUtils.restartToLogin(activity);
    }
}
