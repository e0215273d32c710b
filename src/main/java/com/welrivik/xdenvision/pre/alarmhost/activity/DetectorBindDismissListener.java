/*
 * Dialog button handler whose only effect is to close the dialog, skipping that step when the
 * activity is already finishing.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.content.DialogInterface;

/**
 * 点击后 dismiss 对话框
 */
final class DetectorBindDismissListener implements DialogInterface.OnClickListener {
    final DetectorBindCameraActivity activity;

    DetectorBindDismissListener(DetectorBindCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
