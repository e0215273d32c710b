/*
 * Button handler for a settings dialog that does nothing on click, so that button changes no
 * settings state.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class DeviceSettingDialogDismissListener implements DialogInterface.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingDialogDismissListener(DeviceSettingActivity deviceSettingActivity) {
        this.activity = deviceSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
