package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

/**
 * Confirm button of the delete dialog: the detector is deleted, online device or not.
 */
final class DeleteDeviceConfirmListener implements DialogInterface.OnClickListener {
    final DetectorSettingClickListener listener;

    DeleteDeviceConfirmListener(DetectorSettingClickListener listener) {
        this.listener = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (this.listener.activity.deviceInfo.isOnline()) {
            this.listener.activity.new DeleteDetectorTask().execute2(new Void[0]);
        } else {
            this.listener.activity.new DeleteDetectorTask().execute2();
        }
    }
}
