/*
 * Click handler that forwards any click to DetectorGuardSettingActivity.onBackPressed(), so the
 * view behaves like the system back key.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class BackClickListener
        implements View.OnClickListener {

    final DetectorGuardSettingActivity activity;

    BackClickListener(DetectorGuardSettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
