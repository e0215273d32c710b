/*
 * Save button handler. It calls the same static saveName as the keyboard done action, so both
 * paths share one save routine.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class ModifyNameSaveClickListener implements View.OnClickListener {
    final ModifyDeviceNameActivity activity;

    ModifyNameSaveClickListener(ModifyDeviceNameActivity modifyDeviceNameActivity) {
        this.activity = modifyDeviceNameActivity;
    }

    @Override
    public final void onClick(View view) {
        ModifyDeviceNameActivity.saveName(activity);
    }
}
