/*
 * Handles the confirm button of the upgrade-now dialog. It closes the dialog and repeats the
 * storage and network-policy checks. When both pass, it shows a non-cancelable wait dialog and
 * starts an UpgradeTask thread.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.content.DialogInterface;

import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;

final class UpgradeNowClickListener implements DialogInterface.OnClickListener {
    final UpgradeOneDeviceActivity activity;

    UpgradeNowClickListener(UpgradeOneDeviceActivity p1) {
        this.activity = p1;
    }

    @Override
    public final void onClick(DialogInterface p1, int p2) {
        activity.dismissDialog2();
        // The checks run again because storage or network may have changed while the dialog was
        // open. When networkType is -1, the offline text replaces the restriction text.
        if (activity.unmounted) {
            activity.showToast(R.string.images_manager_no_SDCard);
        } else if (!activity.isUpgradeAllowed()) {
            activity.showToast((activity.networkType != -1) ? R.string.device_upgrade_restrict : R.string.offline_warn_text);
        } else {
            // loadingDialog is null if dismissing it failed in onDestroy, so it is rebuilt here
            // before use.
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new WaitDialog(activity);
                activity.loadingDialog.setCancelable(false);
            }
            if (!activity.isFinishing()) {
                activity.loadingDialog.show();
            }
            new UpgradeTask(activity).start();
        }
    }
}
