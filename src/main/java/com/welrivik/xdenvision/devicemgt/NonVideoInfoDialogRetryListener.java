/*
 * Retries a defence mode change from its dialog by starting a new SetDefenceModeTask on the same
 * activity.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class NonVideoInfoDialogRetryListener implements DialogInterface.OnClickListener {
    final NonVideoDeviceInfoActivity.SetDefenceModeTask dialog;

    NonVideoInfoDialogRetryListener(NonVideoDeviceInfoActivity.SetDefenceModeTask setDefenceModeTask) {
        this.dialog = setDefenceModeTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The earlier task's defenceType is reused so that the retry asks for the same mode, with
        // 3 as the second argument.
        this.dialog.activity.new SetDefenceModeTask().execute2(Integer.valueOf(this.dialog.defenceType), Integer.valueOf(3));
    }
}
