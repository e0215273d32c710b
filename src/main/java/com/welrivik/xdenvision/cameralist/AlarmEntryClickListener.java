/*
 * Click handler for a device's alarm entry: records the device serial in the shared AppConfig
 * singleton, then opens AlarmMainActivity from the adapter's context.
 */
package com.welrivik.xdenvision.cameralist;

import android.content.Intent;
import android.view.View;

import com.videogo.device.DeviceInfoEx;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.pre.alarmhost.activity.AlarmMainActivity;

final class AlarmEntryClickListener implements android.view.View.OnClickListener {

    final CameraListAdapter2 owner;
    final DeviceInfoEx device;

    AlarmEntryClickListener(CameraListAdapter2 cameralistadapter2, DeviceInfoEx deviceinfoex) {
        super();
        owner = cameralistadapter2;
        device = deviceinfoex;
    }

    @Override
    public final void onClick(View view) {
        // The serial is written before the activity starts, so the config already holds it when
        // the launch happens.
        AppConfig.getInstance().setAlarmDeviceSerial(device.getDeviceSerial());
        owner.context.startActivity(new Intent(owner.context, AlarmMainActivity.class));
    }
}
