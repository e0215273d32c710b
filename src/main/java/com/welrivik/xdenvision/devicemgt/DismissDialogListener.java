/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final DetectionAlertActivity activity;

    DismissDialogListener(DetectionAlertActivity detectionAlertActivity1) {
        activity = detectionAlertActivity1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
