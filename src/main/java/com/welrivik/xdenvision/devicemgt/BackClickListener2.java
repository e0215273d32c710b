/*
 * Click listener that hands a tap on its view to DetectorBindCameraActivity's onBackPressed, the
 * same path the system back key takes.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final DetectorBindCameraActivity activity;

    BackClickListener2(DetectorBindCameraActivity detectorBindCameraActivity1) {
        activity = detectorBindCameraActivity1;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
