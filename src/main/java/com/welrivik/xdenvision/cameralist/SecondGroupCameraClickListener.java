/*
 * Click handler that getView sets on the second tile (coverD2) of the two-tile layout. It holds
 * the adapter, that tile's camera, which may be null, and the camera's device, and onClick uses
 * none of them.
 */
package com.welrivik.xdenvision.cameralist;

import android.view.View;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

final class SecondGroupCameraClickListener implements View.OnClickListener {
    final CameraListBigAdapter adapter;
    final CameraInfoEx camera;
    final DeviceInfoEx device;

    SecondGroupCameraClickListener(CameraListBigAdapter adapter, CameraInfoEx cameraInfoEx,
                                   DeviceInfoEx deviceInfoEx) {
        this.adapter = adapter;
        this.camera = cameraInfoEx;
        this.device = deviceInfoEx;
    }

    @Override
    public final void onClick(View v) {
    }
}
