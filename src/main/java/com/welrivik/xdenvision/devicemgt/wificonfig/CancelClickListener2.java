package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.content.DialogInterface;

final class CancelClickListener2 implements android.content.DialogInterface.OnClickListener {

    final DeviceWifiListActivity activity;

    CancelClickListener2(DeviceWifiListActivity deviceWifiListActivity) {
        activity = deviceWifiListActivity;
    }

    /**
     * Leaves connectingIndex at -1 before resetProgress. CancelDialogListener does the same, so both
     * ways of leaving the dialog agree.
     */
    public final void onClick(DialogInterface dialog, int i) {
        activity.connectingIndex = -1;
        activity.resetProgress();
    }
}
