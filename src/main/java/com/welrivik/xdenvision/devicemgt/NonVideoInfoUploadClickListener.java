/*
 * Opens the file upload page for this activity's device and passes its serial under device_serial.
 * The page is started plainly, not for a result, so the activity gets no result callback when it
 * closes.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.Intent;
import android.view.View;

import com.welrivik.xdenvision.fileupdate.UploadFilesActivity;

final class NonVideoInfoUploadClickListener implements View.OnClickListener {
    final NonVideoDeviceInfoActivity activity;

    NonVideoInfoUploadClickListener(NonVideoDeviceInfoActivity nonVideoDeviceInfoActivity) {
        this.activity = nonVideoDeviceInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, UploadFilesActivity.class);
        intent.putExtra("device_serial", activity.device.getDeviceSerial());
        activity.startActivity(intent);
    }
}
