/*
 * Routes taps on the rows of DetectorSettingActivity by view id. The rename and guard rows open
 * their screens for a result, using request codes 1 and 2, and both pass detectorInfo. Camera
 * binding goes through openBindCamera or BindCameraQueryTask. The associated row opens
 * DeviceSettingActivity for the device serial. The delete row starts DeleteDetectorTask, either at
 * once or after a confirm dialog. Most rows log a HikStat event before acting.
 */
package com.welrivik.xdenvision.devicemgt;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.videogo.stat.HikStat;
import com.welrivik.xdenvision.R;

final class DetectorSettingClickListener implements View.OnClickListener {
    final DetectorSettingActivity activity;

    DetectorSettingClickListener(DetectorSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.detector_info_layout:
                HikStat.onEvent(this.activity, com.videogo.stat.HikAction.DD_modifyName);
                Intent intent = new Intent(this.activity, ModifyDeviceNameActivity.class);
                intent.putExtra("com.videogo.EXTRA_DETECTOR_INFO", this.activity.detectorInfo);
                // Request code 1 lets the activity tell the rename result apart from the
                // guard-setting result, which uses 2.
                this.activity.startActivityForResult(intent, 1);
                this.activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                return;
            case R.id.bind_camera_layout:
                HikStat.onEvent(this.activity, com.videogo.stat.HikAction.ACTION_DETECTOR_link);
                this.activity.openBindCamera();
                return;
            case R.id.bind_camera_tip:
                // A non-null tag on the tip sends the tap to openBindCamera. Without a tag,
                // BindCameraQueryTask runs instead.
                if (this.activity.bindCameraTip.getTag() != null) {
                    this.activity.openBindCamera();
                    return;
                } else {
                    this.activity.new BindCameraQueryTask().execute2(new Void[0]);
                    return;
                }
            case R.id.guard_layout:
                HikStat.onEvent(this.activity, com.videogo.stat.HikAction.ACTION_DETECTOR_defence_set);
                Intent setIntent = new Intent(this.activity, DetectorGuardSettingActivity.class);
                setIntent.putExtra("com.videogo.EXTRA_DETECTOR_INFO", this.activity.detectorInfo);
                this.activity.startActivityForResult(setIntent, 2);
                return;
            case R.id.associated_layout:
                // Unlike the other rows, this one opens its screen without a HikStat event and
                // without asking for a result.
                Intent defenceIntent = new Intent(this.activity, DeviceSettingActivity.class);
                defenceIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceSerial());
                this.activity.startActivity(defenceIntent);
                return;
            case R.id.device_delete:
                // When getSupportDisarmMode() returns 0 the detector is deleted at once. Any other value asks for
                // confirmation first.
                if (this.activity.deviceInfo.getSupportDisarmMode() == 0) {
                    this.activity.new DeleteDetectorTask().execute2();
                    return;
                } else {
                    // Cancel has no listener and only closes the dialog. Confirm hands off to
                    // DeleteDeviceConfirmListener, which starts DeleteDetectorTask.
                    new AlertDialog.Builder(this.activity).setMessage(this.activity.getString(R.string.detail_del_device_btn_tip)).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.certain, new DeleteDeviceConfirmListener(this)).show();
                    return;
                }
            default:
                return;
        }
    }
}
