/*
 * Button handler for a SetDefenceModeTask dialog that does nothing when pressed. Unlike the retry
 * listener, it starts no new task.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class NonVideoInfoDialogCancelListener implements DialogInterface.OnClickListener {
    final NonVideoDeviceInfoActivity.SetDefenceModeTask dialog;

    NonVideoInfoDialogCancelListener(NonVideoDeviceInfoActivity.SetDefenceModeTask setDefenceModeTask) {
        this.dialog = setDefenceModeTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
