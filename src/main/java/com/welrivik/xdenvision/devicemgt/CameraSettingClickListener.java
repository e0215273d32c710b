/*
 * Routes clicks on the camera settings screen by view id. The name row opens the rename screen and
 * waits for a result. The defence row opens the detection alert screen with the device serial and
 * channel number. The infrared button starts an InfraredSetTask on the activity. Any other id is
 * ignored, and all data comes from the activity's cameraInfo and deviceInfo.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.Intent;
import android.view.View;

import com.videogo.stat.HikStat;
import com.welrivik.xdenvision.R;

final class CameraSettingClickListener
    implements android.view.View.OnClickListener
{

    CameraSettingClickListener(CameraSettingActivity cameraSettingActivity)
    {
        activity = cameraSettingActivity;
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.camera_info_layout:
        {
            // The statistics event is logged before the rename screen opens.
            HikStat.onEvent(activity, com.videogo.stat.HikAction.DD_modifyName);
            Intent intent = new Intent(activity, ModifyDeviceNameActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_ID", activity.cameraInfo.getCameraId());
            // Started for a result with request code 0, so the rename outcome comes back through
            // the activity's result callback.
            activity.startActivityForResult(intent, 0);
            break;
        }

        case R.id.defence_layout:
        {
            Intent intent = new Intent(activity, DetectionAlertActivity.class);
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", activity.deviceInfo.getDeviceSerial());
            intent.putExtra("com.videogo.EXTRA_CHANNEL_NO", activity.cameraInfo.getChannelNo());
            // Started without a result: nothing comes back from the detection screen.
            activity.startActivity(intent);
            break;
        }

        case R.id.infrared_button:
            // Sends the opposite infrared state: a current resolveSwitchStatus() of 1 sends 0, and any other value
            // sends 1.
            activity.new InfraredSetTask().execute2(new Integer[] {
                Integer.valueOf(activity.cameraInfo.getDefenceInfo().resolveSwitchStatus() == 1 ? 0 : 1)
            });
            break;

        default:
            break;
        }
    }

    final CameraSettingActivity activity;
}
