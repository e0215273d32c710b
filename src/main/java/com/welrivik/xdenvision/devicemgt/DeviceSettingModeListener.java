package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class DeviceSettingModeListener implements View.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingModeListener(DeviceSettingActivity activity) {
        this.activity = activity;
    }


    /**
     * Sends 0 when af() returns 1 and 1 for any other value, toggling between the two.
     */
    public final void onClick(View view) {
        int i = 0;
        DeviceSettingActivity.ModeSwitchTask deviceSettingTask = this.activity.new ModeSwitchTask();
        Integer[] params = new Integer[1];
        if (this.activity.deviceInfo.af() != 1) {
            i = 1;
        }
        params[0] = Integer.valueOf(i);
        deviceSettingTask.execute(params);
    }
}
