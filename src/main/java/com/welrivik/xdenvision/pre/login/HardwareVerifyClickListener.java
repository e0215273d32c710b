/*
 * Handles the confirm button of the dialog shown after login error 106002. It packs the entered
 * account, password and notification extras into a bundle, opens the hardware verification screen
 * and closes the login screen.
 */
package com.welrivik.xdenvision.pre.login;

import android.content.DialogInterface;
import android.os.Bundle;

import com.welrivik.xdenvision.util.ActivityUtils;

final class HardwareVerifyClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    HardwareVerifyClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("account", activity.userName);
        bundle.putString("password", activity.password);
        // The notification values are the ones LoginActivity read from its launch intent, and they
        // may be null.
        bundle.putString("NOTIFICATION_EXT", activity.notificationExt);
        bundle.putString("NOTIFICATION_MESSAGE", activity.notificationMessage);
        ActivityUtils.startVerifyHardwareActivity(activity, bundle);
        // Finishing keeps the login screen off the back stack, so leaving verification does not
        // return to it.
        activity.finish();
    }
}
