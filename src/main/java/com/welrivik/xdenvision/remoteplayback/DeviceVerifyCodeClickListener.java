/*
 * Opens DeviceVerifyCodeActivity for the current device's serial, waits for a result under request
 * code 35, and plays a fade-up entry animation.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.content.Intent;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.login.DeviceVerifyCodeActivity;

final class DeviceVerifyCodeClickListener implements android.view.View.OnClickListener { //点击后打开设备验证码页面
    final RemotePlayBackActivity activity;

    DeviceVerifyCodeClickListener(RemotePlayBackActivity remoteplaybackactivity) {
        activity = remoteplaybackactivity;
    }

    @Override
    public final void onClick(View view) {
        android.content.Intent intent = (new Intent(activity, DeviceVerifyCodeActivity.class)).putExtra("com.videogo.EXTRA_DEVICE_ID", activity.deviceInfo.getDeviceSerial());
        // The result comes back to the activity's onActivityResult tagged with request code 35.
        activity.startActivityForResult(intent, 35);
        // overridePendingTransition must follow the start call to apply to this launch.
        activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }
}
