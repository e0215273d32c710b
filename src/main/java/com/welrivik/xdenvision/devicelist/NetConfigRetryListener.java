/*
 * Dialog button handler on the network-configuration screen that dismisses the dialog and then
 * simulates a tap on backButton, reusing whatever that button's click handler does.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

// 弹出对话框的处理
final class NetConfigRetryListener implements DialogInterface.OnClickListener {
  NetConfigRetryListener(AutoWifiNetConfigActivity activity) {
    this.activity = activity;
  }

  final AutoWifiNetConfigActivity activity;

  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.activity.backButton.performClick();
  }
}
