/*
 * Dialog confirm listener that starts a new DefenceModeTask on the owning task's activity. It
 * passes that task's defenceType and a fixed second parameter of 3.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class DefenceModeConfirmListener implements DialogInterface.OnClickListener {
    final DeviceDefenceModeActivity.DefenceModeTask modeTask;

    DefenceModeConfirmListener(DeviceDefenceModeActivity.DefenceModeTask modeTask) {
        this.modeTask = modeTask;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.modeTask.activity.new DefenceModeTask().execute2(new Integer[]{Integer.valueOf(this.modeTask.defenceType), Integer.valueOf(3)});
    }
}
