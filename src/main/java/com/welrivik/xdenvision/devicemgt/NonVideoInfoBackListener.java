/*
 * Sends a click on the non-video device screen's back control to the activity's onBackPressed.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class NonVideoInfoBackListener implements View.OnClickListener {
    final NonVideoDeviceInfoActivity activity;

    NonVideoInfoBackListener(NonVideoDeviceInfoActivity nonVideoDeviceInfoActivity) {
        this.activity = nonVideoDeviceInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
