/*
 * Handles a tap on a normal row's cover. When a callback and a device are set, a row with a camera
 * reports onCameraClick. A row without a camera reports onDeviceClick only when deviceType is 3, 4
 * or 5; getView takes that value from CameraUtil.getDeviceType. The callback is read at tap time,
 * so calling setCallback after the row is bound still takes effect.
 */
package com.welrivik.xdenvision.cameralist;

import android.view.View;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

final class CameraClickListener2 implements View.OnClickListener {
    final CameraListAdapter2 adapter;
    final CameraInfoEx camera;
    final DeviceInfoEx device;
    final int deviceType;

    CameraClickListener2(CameraListAdapter2 adapter,DeviceInfoEx device,CameraInfoEx camera,int deviceType){
        this.adapter = adapter;
        this.device = device;
        this.camera = camera;
        this.deviceType = deviceType;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.callback != null && this.device != null) {
            if (this.camera != null) {
                adapter.callback.onCameraClick(this.camera, this.device);
            } else if (this.deviceType != 3 && this.deviceType != 4 && this.deviceType != 5) {
                if (this.device.getDeviceCategory() < 0) {
                    return;
                }

                if (this.device.getDeviceCategory() > 4) {
                    return;
                }
            } else {
                adapter.callback.onDeviceClick(this.device);
            }
        }

    }
}
