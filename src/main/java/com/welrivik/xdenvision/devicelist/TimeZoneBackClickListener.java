/*
 * Sends clicks on the time-zone screen's back button to onBackPressed, so they behave like the
 * system back key.
 */
package com.welrivik.xdenvision.devicelist;

import android.view.View;

final class TimeZoneBackClickListener implements View.OnClickListener {
  TimeZoneBackClickListener(ChooseTimeZoneActivity activity) {
    this.activity = activity;
  }

  final ChooseTimeZoneActivity activity;


  public final void onClick(View view) {
    this.activity.onBackPressed();
  }
}
