/*
 * Button handler for a settings dialog that does nothing on click, so pressing that button changes
 * no state.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class DeviceSettingDialogCancelListener implements DialogInterface.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingDialogCancelListener(DeviceSettingActivity deviceSettingActivity) {
        this.activity = deviceSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
