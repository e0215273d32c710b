/*
 * On dialog cancel, sets the activity's connectingIndex to -1 and then calls resetProgress, the
 * same two steps as CancelClickListener2's button handler.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnCancelListener {

    final DeviceWifiListActivity activity;

    CancelDialogListener(DeviceWifiListActivity deviceWifiListActivity) {
        activity = deviceWifiListActivity;
    }

    public final void onCancel(DialogInterface dialog) {
        activity.connectingIndex = -1;
        activity.resetProgress();
    }
}
