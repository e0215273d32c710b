/*
 * Confirm handler for abandoning three-step email registration: it dismisses the dialog while the
 * activity is live, wipes the videoGo preferences, then restarts at login.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.content.Context;
import android.content.DialogInterface;

import com.welrivik.xdenvision.util.ActivityUtils;

final class RegisterEmailExitDialogListener implements DialogInterface.OnClickListener {
    final RegisterEmailThreeStep activity;

    RegisterEmailExitDialogListener(RegisterEmailThreeStep step) {
        this.activity = step;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }

        // commit writes synchronously, so the cleared preferences are stored before the login
        // restart begins.
        activity.getSharedPreferences("videoGo", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityUtils.restartToLogin(activity);
    }
}
