/*
 * Click handler that getView attaches to a device row's title area, holding the adapter, the
 * device and its first camera. onClick goes on only when the adapter has a listener, isUnknownType
 * accepts the device category (0 through 4) and the camera is non-null.
 */
package com.welrivik.xdenvision.cameralist;

import android.view.View;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

/**
 * 标准适配器标题区域点击事件
 */
final class CameraClickListener implements View.OnClickListener {
    final CameraListBigAdapter adapter;
    final DeviceInfoEx device;
    final CameraInfoEx camera;


    CameraClickListener(CameraListBigAdapter adapter, DeviceInfoEx deviceInfoEx,
                        CameraInfoEx cameraInfoEx) {
        this.adapter = adapter;
        this.device = deviceInfoEx;
        this.camera = cameraInfoEx;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null && !CameraListBigAdapter.isUnknownType(device) && camera != null) {
            camera.isShared();
        }
    }
}
