/*
 * Back button listener for DeviceBindActivity that forwards every tap to the activity's
 * onBackPressed, just like the system back key.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class DeviceBindBackListener implements View.OnClickListener {
    final DeviceBindActivity activity;

    DeviceBindBackListener(DeviceBindActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
