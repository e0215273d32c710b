/*
 * Dialog button handler for the final registration step. It clears a stored preferences file and
 * sends the user to the login screen.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welrivik.xdenvision.login.LoginActivity;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
    final RegisterPhoneThreeStep activity;

    LogoutDialogListener(RegisterPhoneThreeStep registerPhoneThreeStep) {
        this.activity = registerPhoneThreeStep;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
        // commit writes synchronously, so the cleared values are stored before the login screen
        // starts.
        activity.getSharedPreferences("videoGo", Context.MODE_PRIVATE).edit().clear().commit();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP removes the activities above an existing login activity in the task instead of
        // stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
