/*
 * Opens the Wi-Fi configuration screen from the mode chooser and forwards every extra the chooser
 * was started with.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Intent;
import android.view.View;

// 支持wifi配置，进入wifi配置页面
final class ChooseModeNetClickListener implements View.OnClickListener {
  ChooseModeNetClickListener(ChooseDeviceModeActivity activity) {
    this.activity = activity;
  }

  final ChooseDeviceModeActivity activity;


  public final void onClick(View view) {
    Intent intent = new Intent(this.activity, AutoWifiNetConfigActivity.class);
    intent.putExtras(this.activity.getIntent().getExtras());
    // The flags are set after the copied extras, so they override any extras with the same names
    // that were passed in.
    intent.putExtra("support_Wifi", true);
    intent.putExtra("support_net_work", false);
    this.activity.startActivity(intent);
  }


}
