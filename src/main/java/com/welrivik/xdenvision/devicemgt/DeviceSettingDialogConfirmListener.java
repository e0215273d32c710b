/*
 * Dialog button handler that passes the press to the activity's closeEncrypt. It is the
 * counterpart of the listener that calls openEncrypt.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class DeviceSettingDialogConfirmListener implements DialogInterface.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingDialogConfirmListener(DeviceSettingActivity deviceSettingActivity) {
        this.activity = deviceSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Button index is ignored; closeEncrypt does all the work.
        activity.closeEncrypt();
    }
}
