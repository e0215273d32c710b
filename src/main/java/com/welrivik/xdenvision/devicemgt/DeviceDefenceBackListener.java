/*
 * Back button listener for DeviceDefenceModeActivity that forwards every tap to the activity's
 * onBackPressed, just like the system back key.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class DeviceDefenceBackListener implements View.OnClickListener {
    final DeviceDefenceModeActivity activity;

    DeviceDefenceBackListener(DeviceDefenceModeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
