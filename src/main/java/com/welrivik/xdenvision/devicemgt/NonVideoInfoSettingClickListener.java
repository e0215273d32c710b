/*
 * Opens the settings screen for this activity's own device after logging a statistics event. It
 * uses request code 6, which differs from the code 1 used when a linked device opens the same
 * screen, so the two returns can be told apart.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.Intent;
import android.view.View;

import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;

final class NonVideoInfoSettingClickListener implements View.OnClickListener {
    final NonVideoDeviceInfoActivity activity;

    NonVideoInfoSettingClickListener(NonVideoDeviceInfoActivity nonVideoDeviceInfoActivity) {
        this.activity = nonVideoDeviceInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        HikStat.onEvent(activity, HikAction.ACTION_MOREINFO_setting);
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", activity.device.getDeviceSerial());
        activity.startActivityForResult(intent, 6);
    }
}
