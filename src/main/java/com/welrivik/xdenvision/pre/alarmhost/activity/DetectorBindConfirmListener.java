/*
 * Positive-button handler for the bind confirmation dialog that closes the dialog and asks the
 * activity's presenter to bind using the activity's stored ids.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.content.DialogInterface;

/**
 * 确认绑定 对话框 点击监听
 */
final class DetectorBindConfirmListener implements DialogInterface.OnClickListener {
    final DetectorBindCameraActivity activity;

    DetectorBindConfirmListener(DetectorBindCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.activity.isFinishing()) {
            dialog.dismiss();
        }

        // This runs even when the activity is finishing; only the dismiss is skipped.
        this.activity.presenter.bindCamera(this.activity.userId, this.activity.defendId);   // 绑定探测器
    }
}
