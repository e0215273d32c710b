/*
 * Routes a view click to the activate screen's onBackPressed, so the on-screen back button acts
 * like the system back key.
 */
package com.welrivik.xdenvision.devicelist;

import android.view.View;

final class ActivateBackClickListener implements View.OnClickListener {
  ActivateBackClickListener(ActivateActivity activity) {
    this.activity = activity;
  }

  final ActivateActivity activity;

  public final void onClick(View view) {
    this.activity.onBackPressed();
  }
}
