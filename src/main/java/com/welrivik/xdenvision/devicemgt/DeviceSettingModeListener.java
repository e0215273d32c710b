/*
 * Click listener that starts a SetInfraredTask of DeviceSettingActivity. It passes one Integer
 * parameter computed from the device's current infrared state.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class DeviceSettingModeListener implements View.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingModeListener(DeviceSettingActivity activity) {
        this.activity = activity;
    }


    /**
     * Sends 0 when getInfraredState() returns 1 and 1 for any other value, toggling between the two.
     */
    public final void onClick(View view) {
        int i = 0;
        DeviceSettingActivity.SetInfraredTask deviceSettingTask = this.activity.new SetInfraredTask();
        Integer[] params = new Integer[1];
        // Example: a state of 1 sends 0, and a state of 0 or 2 sends 1.
        if (this.activity.deviceInfo.getInfraredState() != 1) {
            i = 1;
        }
        params[0] = Integer.valueOf(i);
        deviceSettingTask.execute2(params);
    }
}
