/*
 * Opens the settings screen that matches the type of the tapped linked item: a device, a camera
 * channel or a detector. Each screen is started for a result with its own request code (1, 5 or
 * 2), so the activity can tell the returns apart. Null items are ignored. Items of any other type
 * are logged but open nothing.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.device.PeripheralInfo;
import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;

final class NonVideoInfoItemClickListener implements AdapterView.OnItemClickListener {
    final NonVideoDeviceInfoActivity activity;

    NonVideoInfoItemClickListener(NonVideoDeviceInfoActivity nonVideoDeviceInfoActivity) {
        this.activity = nonVideoDeviceInfoActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object itemAtPosition = adapterView.getItemAtPosition(i);
        if (itemAtPosition != null) {
            // The statistics event is logged before the type checks, so it fires for every
            // non-null item.
            HikStat.onEvent(activity, HikAction.ACTION_MOREINFO_linkclick);
            if (itemAtPosition instanceof DeviceInfoEx) {
                DeviceInfoEx deviceInfoEx = (DeviceInfoEx) itemAtPosition;
                // A device the local manager does not know yet is added first via CheckDeviceTask
                // instead of opening settings.
                if (DeviceManager.getInstance().getDeviceInfoEx(deviceInfoEx.getDeviceSerial()) != null) {
                    Intent intent = new Intent(activity, DeviceSettingActivity.class);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
                    activity.startActivityForResult(intent, 1);
                    return;
                }
                // The serial is the only argument passed to CheckDeviceTask.
                activity.new CheckDeviceTask().execute2(new String[]{deviceInfoEx.getDeviceSerial()});
            } else if (itemAtPosition instanceof CameraInfoEx) {
                CameraInfoEx cameraInfoEx = (CameraInfoEx) itemAtPosition;
                Intent intent2 = new Intent(activity, CameraSettingActivity.class);
                intent2.putExtra("com.videogo.EXTRA_DEVICE_ID", cameraInfoEx.getDeviceSerial());
                // A camera is identified by its device serial plus its channel number.
                intent2.putExtra("com.videogo.EXTRA_CHANNEL_NO", cameraInfoEx.getChannelNo());
                activity.startActivityForResult(intent2, 5);
            } else if (itemAtPosition instanceof PeripheralInfo) {
                PeripheralInfo peripheralInfo = (PeripheralInfo) itemAtPosition;
                Intent intent3 = new Intent(activity, DetectorSettingActivity.class);
                // The whole PeripheralInfo is passed as an extra, rather than just a serial.
                intent3.putExtra("com.videogo.EXTRA_DETECTOR_INFO", peripheralInfo);
                activity.startActivityForResult(intent3, 2);
            }
        }
    }
}
