/*
 * Sends clicks on the time-setting screen's back button to onBackPressed, so they match the system
 * back key.
 */
package com.welrivik.xdenvision.devicelist;

import android.view.View;

final class DeviceTimeSetBackClickListener implements View.OnClickListener {
  DeviceTimeSetBackClickListener(DeviceTimeSetActivity activity) {
    this.activity = activity;
  }

  final DeviceTimeSetActivity activity;


  public final void onClick(View view) {
    this.activity.onBackPressed();
  }
}
