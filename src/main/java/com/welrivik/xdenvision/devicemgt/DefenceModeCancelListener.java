/*
 * Dialog button listener that keeps a reference to a DefenceModeTask; its onClick returns without
 * acting on the dialog or the task.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class DefenceModeCancelListener implements DialogInterface.OnClickListener {
    final DeviceDefenceModeActivity.DefenceModeTask modeTask;

    DefenceModeCancelListener(DeviceDefenceModeActivity.DefenceModeTask modeTask) {
        this.modeTask = modeTask;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
