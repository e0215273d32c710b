package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

/**
 * Confirm button of the delete dialog. When al() is true it starts UnbindDetectorTask; otherwise
 * it calls onDeleteConfirmed.
 */
final class DeleteDeviceConfirmListener implements DialogInterface.OnClickListener {
    final DetectorSettingClickListener listener;

    DeleteDeviceConfirmListener(DetectorSettingClickListener listener) {
        this.listener = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (this.listener.activity.deviceInfo.al()) {
            this.listener.activity.new UnbindDetectorTask().execute(new Void[0]);
        } else {
            DetectorSettingActivity.onDeleteConfirmed(this.listener.activity);
        }
    }
}
