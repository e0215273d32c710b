/*
 * Dialog button listener holding a DeviceSettingActivity. Its onClick takes no action of its own.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class DeviceSettingCancelListener implements DialogInterface.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingCancelListener(DeviceSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
