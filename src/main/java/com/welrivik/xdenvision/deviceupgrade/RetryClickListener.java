/*
 * Retry button of the offline dialog. It closes the dialog and then checks the stored networkType.
 * While that is still -1, the same offline dialog is shown again; otherwise startUpgrade runs.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.content.DialogInterface;

import com.welrivik.xdenvision.R;

final class RetryClickListener implements android.content.DialogInterface.OnClickListener {
    final UpgradeOneDeviceActivity activity;

    RetryClickListener(UpgradeOneDeviceActivity p1) {
        this.activity = p1;
    }

    @Override
    public final void onClick(DialogInterface p1, int p2) {
        activity.dismissDialog2();
        if (activity.networkType == -1) {
            activity.showConfirmDialog(R.string.offline_warn_text, null);
            return;
        }
        activity.startUpgrade();
    }
}
