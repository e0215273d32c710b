/*
 * Dialog button listener holding a DeviceSettingActivity. Its onClick takes no action of its own.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class DeviceSettingDismissListener implements DialogInterface.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingDismissListener(DeviceSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
