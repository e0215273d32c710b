/*
 * Sends clicks on the search screen's back button to onBackPressed, so they behave like the system
 * back key.
 */
package com.welrivik.xdenvision.devicelist;

import android.view.View;

final class SeriesNumSearchBackClickListener implements View.OnClickListener {
  SeriesNumSearchBackClickListener(SeriesNumSearchActivity activity) {
    this.activity = activity;
  }

  final SeriesNumSearchActivity activity;


  public final void onClick(View view) {
    this.activity.onBackPressed();
  }
}
