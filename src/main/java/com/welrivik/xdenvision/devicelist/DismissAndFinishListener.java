/*
 * Dialog button handler on the offline-device screen that dismisses the dialog before finishing
 * the activity, so the dialog does not outlive its window.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

// 对话框处理
final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    DismissAndFinishListener(AutoWifiOfflineDeviceActivity activity) {
        this.activity = activity;
    }

    final AutoWifiOfflineDeviceActivity activity;

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
