package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class DeviceSettingDialogOkListener implements DialogInterface.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingDialogOkListener(DeviceSettingActivity deviceSettingActivity) {
        this.activity = deviceSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Button index is ignored; all the work lives in openEncrypt.
        activity.openEncrypt();
    }
}
