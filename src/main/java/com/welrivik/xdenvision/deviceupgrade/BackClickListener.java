/*
 * Click handler that hands a view click to the upgrade activity's back handling, so the on-screen
 * button acts like the back key.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  final UpgradeOneDeviceActivity activity;

  BackClickListener(UpgradeOneDeviceActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View v)
  {
    activity.onBackPressed();
  }
}
