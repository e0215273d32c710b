/*
 * Makes the mode chooser's on-screen back button call onBackPressed, so it behaves like the system
 * back key.
 */
package com.welrivik.xdenvision.devicelist;

import android.view.View;

final class ChooseModeBackClickListener implements View.OnClickListener {
  ChooseModeBackClickListener(ChooseDeviceModeActivity activity) {
    this.activity = activity;
  }

  final ChooseDeviceModeActivity activity;


  public final void onClick(View view) {
    this.activity.onBackPressed();
  }
}
