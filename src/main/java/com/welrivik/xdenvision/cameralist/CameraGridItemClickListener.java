/*
 * Handles a tap in a multi-camera row's child grid. It reads the camera at the tapped position
 * from the same list that getView gives the grid's adapter. It then reports that camera, with the
 * row's device, through onCameraClick.
 */
package com.welrivik.xdenvision.cameralist;

import android.view.View;
import android.widget.AdapterView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

import java.util.List;

final class CameraGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CameraListAdapter2 adapter;
    final List cameras;
    final DeviceInfoEx device;

    CameraGridItemClickListener(CameraListAdapter2 adapter, List cameras, DeviceInfoEx device){
        this.adapter = adapter;
        this.cameras = cameras;
        this.device = device;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        adapter.callback.onCameraClick((CameraInfoEx)this.cameras.get(position), this.device);
    }
}
