/*
 * Click listener that treats a tap on its view as the detector-binding screen's back action by
 * calling the activity's onBackPressed.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

/**
 * 探测器绑定页 返回 点击监听
 */
final class DetectorBindBackListener implements View.OnClickListener {
    final DetectorBindCameraActivity activity;

    DetectorBindBackListener(DetectorBindCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
