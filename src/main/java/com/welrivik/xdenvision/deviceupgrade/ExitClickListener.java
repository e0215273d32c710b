/*
 * Dialog button handler that closes the dialog and then finishes the activity. Dismissal comes
 * first because dismissDialog2 does nothing once the activity is finishing.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.content.DialogInterface;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener {
    final UpgradeOneDeviceActivity activity;

    ExitClickListener(UpgradeOneDeviceActivity p1) {
        this.activity = p1;
    }

    @Override
    public final void onClick(DialogInterface p1, int p2) {
        activity.dismissDialog2();
        activity.finish();
    }
}
