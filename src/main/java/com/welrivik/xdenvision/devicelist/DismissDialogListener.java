/*
 * Dialog button handler that closes only the dialog and leaves the offline-device screen open, the
 * counterpart of DismissAndFinishListener.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

// 对话框处理
final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener( AutoWifiOfflineDeviceActivity activity) {
        this.activity = activity;
    }

    final AutoWifiOfflineDeviceActivity activity;


    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
