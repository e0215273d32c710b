/*
 * Maps a tapped mode row of DeviceDefenceModeActivity to a defence type: asleep 0, at home 8,
 * outdoor 16. The alert row does not change the mode; it opens DeviceDefenceWarningToneActivity
 * instead. Any other view id leaves type at its initial 0, the same as asleep.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.Intent;
import android.view.View;

import com.welrivik.xdenvision.R;

final class DefenceModeClickListener implements View.OnClickListener {
    final DeviceDefenceModeActivity activity;

    DefenceModeClickListener(DeviceDefenceModeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        int type = 0;
        switch (v.getId()) {
            case R.id.asleep_layout:
                type = 0;
                break;
            case R.id.at_home_layout:
                type = 8;
                break;
            case R.id.out_door_layout:
                type = 16;
                break;
            case R.id.alert_mode_layout:
                Intent intent = new Intent(this.activity, DeviceDefenceWarningToneActivity.class);
                // The device serial goes in the "serialno" extra. The return below means no
                // defence task starts for this row.
                intent.putExtra("serialno", this.activity.deviceInfo.getDeviceSerial());
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                return;
        }
        // A task runs only when type differs from getDefence(). Its second parameter is 1 for any non-zero
        // type and 0 for asleep.
        if (type != this.activity.deviceInfo.getDefence()) {
            // Example: tapping at home while getDefence() is 0 starts the task with {8, 1}.
            // Tapping asleep while it is already 0 starts nothing.
            this.activity.new DefenceModeTask().execute2(new Integer[]{Integer.valueOf(type), Integer.valueOf(type != 0 ? 1 : 0)});
        }
    }
}
