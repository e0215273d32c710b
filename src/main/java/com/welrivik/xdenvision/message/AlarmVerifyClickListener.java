/*
 * Opens the device verification-code screen for the alarm's device when the view is clicked. It
 * passes the device serial as an extra and uses request code 35, so the result comes back to the
 * MessageImageActivity that started it.
 */
package com.welrivik.xdenvision.message;

import android.content.Intent;
import android.view.View;

import com.videogo.alarm.AlarmLogInfo;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.login.DeviceVerifyCodeActivity;

final class AlarmVerifyClickListener implements View.OnClickListener {
    final MessageImageActivity activity;
    final AlarmLogInfo alarmInfo;

    AlarmVerifyClickListener(final MessageImageActivity activity, final AlarmLogInfo alarmInfo) {
        this.activity = activity;
        this.alarmInfo = alarmInfo;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult((new Intent(activity, DeviceVerifyCodeActivity.class)).putExtra("com.videogo.EXTRA_DEVICE_ID", alarmInfo.getDeviceSerial()), 35);
        // This must run right after startActivityForResult so the fade animations apply to that
        // transition.
        activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }
}
