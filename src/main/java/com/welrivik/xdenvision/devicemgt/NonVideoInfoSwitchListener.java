/*
 * Turns a switch position into a defence type and changes the mode only when it differs from the
 * device's current defence.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.widget.ExSwitch;

final class NonVideoInfoSwitchListener implements ExSwitch.OnSwitchListener {
    final NonVideoDeviceInfoActivity activity;

    NonVideoInfoSwitchListener(NonVideoDeviceInfoActivity nonVideoDeviceInfoActivity) {
        this.activity = nonVideoDeviceInfoActivity;
    }

    @Override
    public final void onSwitch(int i) {
        int mode = NonVideoDeviceInfoActivity.defenceTypeForSwitchIndex(i);
        if (mode != activity.device.getDefence()) {
            // The second argument is 1 for any nonzero type and 0 for type 0. Picking the position
            // that is already active starts no task.
            activity.new SetDefenceModeTask().execute2(Integer.valueOf(mode), Integer.valueOf(mode != 0 ? 1 : 0));
        }
    }
}
