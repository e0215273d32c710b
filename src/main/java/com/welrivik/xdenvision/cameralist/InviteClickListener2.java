/*
 * Handles a title tap on an invitation row. It forwards the device to onDeviceSettingClick
 * whenever a callback is set, without the category, sharing or user-type checks of
 * DeviceSettingClickListener.
 */
package com.welrivik.xdenvision.cameralist;

import android.view.View;

import com.videogo.device.DeviceInfoEx;

final class InviteClickListener2 implements View.OnClickListener{
    final CameraListAdapter2 adapter;
    final DeviceInfoEx device;

    InviteClickListener2(CameraListAdapter2 adapter, DeviceInfoEx device){
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onDeviceSettingClick(this.device);
         }
    }
}
