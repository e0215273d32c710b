/*
 * Sends a click on the rename screen's back control to the activity's onBackPressed, the same path
 * as the system back key.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class ModifyNameBackListener implements View.OnClickListener {
    final ModifyDeviceNameActivity activity;

    ModifyNameBackListener(ModifyDeviceNameActivity modifyDeviceNameActivity) {
        this.activity = modifyDeviceNameActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
