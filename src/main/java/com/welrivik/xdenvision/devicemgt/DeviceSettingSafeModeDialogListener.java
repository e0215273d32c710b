/*
 * Dialog button handler that leaves settings for the old safe-mode check page. It passes the
 * device serial and uses the same fade_up entry transition as the alert-mode row.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.devicemgt.safemode.CheckOldSafeModeActivity;

final class DeviceSettingSafeModeDialogListener implements DialogInterface.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingSafeModeDialogListener(DeviceSettingActivity deviceSettingActivity) {
        this.activity = deviceSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, CheckOldSafeModeActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", activity.deviceInfo.getDeviceSerial());
        activity.startActivity(intent);
        // The transition is overridden right after startActivity so that it applies to this
        // launch.
        activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }
}
