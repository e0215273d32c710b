/*
 * Handles a title tap on a normal row. It reports onDeviceSettingClick only when a callback is
 * set, the device category is known, the camera is not shared, and a user exists whose type is not
 * 2. getView applies the same checks to the settings entry. userInfo is read at tap time, so a
 * refresh through notifyDataSetChanged counts.
 */
package com.welrivik.xdenvision.cameralist;

import android.view.View;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

final class DeviceSettingClickListener implements View.OnClickListener{
    final CameraListAdapter2 adapter;
    final DeviceInfoEx device;
    final CameraInfoEx camera;

    DeviceSettingClickListener(CameraListAdapter2 adapter,DeviceInfoEx device,CameraInfoEx camera){
        this.adapter = adapter;
        this.device = device;
        this.camera = camera;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.callback != null) {
            if (CameraListAdapter2.isUnknownType(this.device)) {
                return;
            }

            if (this.camera != null && this.camera.isShared()) {
                return;
            }

            if (this.adapter.userInfo != null && this.adapter.userInfo.getUserType() != 2) {
                this.adapter.callback.onDeviceSettingClick(this.device);
            }
        }
    }
}
