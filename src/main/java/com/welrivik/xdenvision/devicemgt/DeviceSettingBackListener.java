/*
 * Sends a click on the settings screen's back control to the activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class DeviceSettingBackListener implements View.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingBackListener(DeviceSettingActivity deviceSettingActivity) {
        this.activity = deviceSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
