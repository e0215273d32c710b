/*
 * Dialog button handler that dismisses the dialog and opens system settings so the user can change
 * Wi-Fi.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

// 打开手机wifi的设置
final class OpenWifiSettingsListener implements DialogInterface.OnClickListener {
  OpenWifiSettingsListener(AutoWifiNetConfigActivity activity) {
    this.activity = activity;
  }

  final AutoWifiNetConfigActivity activity;

  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // Above API level 10 the general settings screen opens; on older releases the wireless
    // settings screen opens instead.
    if (Build.VERSION.SDK_INT > 10) {
      this.activity.startActivity(new Intent("android.settings.SETTINGS"));
    } else {
      this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
  }
}
