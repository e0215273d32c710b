/*
 * Click listener with the same action as DeviceVerifyClickListener. It opens
 * DeviceVerifyCodeActivity for the camera's serial with request code 35 and a fade-up transition.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.Intent;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.login.DeviceVerifyCodeActivity;

final class VerifyCodeClickListener implements View.OnClickListener {
    final PlayBackListActivity activity;

    VerifyCodeClickListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The answer comes back through the activity's onActivityResult under request code 35.
        activity.startActivityForResult((new Intent(activity, DeviceVerifyCodeActivity.class))
                        .putExtra("com.videogo.EXTRA_DEVICE_ID", activity.cameraInfo.getDeviceSerial())
                , 35);
        // Must come right after the start call to apply to this transition.
        activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }
}
