/*
 * Click handler that getView sets on a device row's cover. It holds the adapter, the device, the
 * first camera (which may be null) and the device type from CameraUtil. onClick reaches its inner
 * branch only when the adapter has a listener, there is a device but no camera, the type is not 3,
 * 4 or 5, and the device category is non-negative.
 */
package com.welrivik.xdenvision.cameralist;

import android.view.View;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

/**
 * 标准适配器中设备点击事件
 */
final class DeviceClickListener implements View.OnClickListener {
    final CameraListBigAdapter adapter;
    final DeviceInfoEx device;
    final CameraInfoEx camera;
    /**
     * Holds the device type from CameraUtil.getDeviceType passed as "type", not a list position.
     */
    final int position;


    DeviceClickListener(CameraListBigAdapter adapter, DeviceInfoEx deviceInfoEx,
                        CameraInfoEx cameraInfoEx, int type) {
        this.adapter = adapter;
        this.device = deviceInfoEx;
        this.camera = cameraInfoEx;
        this.position = type;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            if (device != null && camera == null && position!=3 && position!=4 && position != 5) {
                if (device.getDeviceCategory() >= 0) {
                    device.getDeviceCategory();
                }
            }
        }
    }
}
