/*
 * On tap, opens a one-item menu offering device deletion. The choice goes to
 * DeviceSettingDeleteConfirmListener, which opens dialog 3, so deleting takes two steps.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

import com.videogo.widget.MenuDialog;
import com.welrivik.xdenvision.R;

final class DeviceSettingDeleteListener implements View.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingDeleteListener(DeviceSettingActivity deviceSettingActivity) {
        this.activity = deviceSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        MenuDialog.show(activity, new String[]{
                activity.getString(R.string.device_info_del)
        }, new DeviceSettingDeleteConfirmListener(this));
    }
}
