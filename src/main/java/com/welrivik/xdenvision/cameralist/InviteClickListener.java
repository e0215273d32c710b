/*
 * Click handler set on an invitation row's title area; it holds the adapter and the invited
 * device, and onClick uses neither.
 */
package com.welrivik.xdenvision.cameralist;

import android.view.View;

import com.videogo.device.DeviceInfoEx;

final class InviteClickListener implements View.OnClickListener {
    final CameraListBigAdapter adapter;
    final DeviceInfoEx device;


    InviteClickListener(CameraListBigAdapter adapter, DeviceInfoEx device) {
        this.adapter = adapter;
        this.device = device;

    }

    @Override
    public final void onClick(View v) {
    }
}
