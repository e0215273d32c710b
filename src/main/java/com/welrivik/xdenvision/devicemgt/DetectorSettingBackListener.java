/*
 * Back button listener for DetectorSettingActivity that forwards every tap to the activity's
 * onBackPressed, just like the system back key.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class DetectorSettingBackListener implements View.OnClickListener {
    final DetectorSettingActivity activity;

    DetectorSettingBackListener(DetectorSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
