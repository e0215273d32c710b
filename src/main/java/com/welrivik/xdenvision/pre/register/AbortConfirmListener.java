/*
 * Positive-button handler for the abort-registration dialog: it closes the dialog, sends the user
 * back to the login screen through ActivityUtils, and then ends the user-type page.
 */
package com.welrivik.xdenvision.pre.register;

import android.content.DialogInterface;

import com.welrivik.xdenvision.util.ActivityUtils;

final class AbortConfirmListener implements DialogInterface.OnClickListener {
    final RegisterSelectUserType activity;

    AbortConfirmListener(RegisterSelectUserType registerSelectUserType) {
        this.activity = registerSelectUserType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dismiss is skipped if the activity is already finishing; the restart and finish
        // below run either way.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
        ActivityUtils.restartToLogin(activity);
        activity.finish();
    }
}
