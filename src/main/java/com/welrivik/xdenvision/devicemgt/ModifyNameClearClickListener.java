/*
 * Empties the name field when the clear control is tapped. A null text leaves the field empty
 * rather than showing any text.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class ModifyNameClearClickListener implements View.OnClickListener {
    final ModifyDeviceNameActivity activity;

    ModifyNameClearClickListener(ModifyDeviceNameActivity modifyDeviceNameActivity) {
        this.activity = modifyDeviceNameActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.nameEdit.setText(null);
    }
}
