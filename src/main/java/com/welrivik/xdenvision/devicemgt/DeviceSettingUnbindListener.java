package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

/**
 * Confirm button handler. It starts SetOfflineNotifyTask with a single parameter of 0.
 */
final class DeviceSettingUnbindListener implements DialogInterface.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingUnbindListener(DeviceSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.new SetOfflineNotifyTask().execute2(new Integer[]{Integer.valueOf(0)});
    }
}
