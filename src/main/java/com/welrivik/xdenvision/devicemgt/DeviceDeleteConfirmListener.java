/*
 * Confirm button of the device delete dialog in DeviceSettingActivity. It logs the HikStat
 * DD_delete event and then starts DeleteDeviceTask with no parameters.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

import com.videogo.stat.HikStat;
import com.welrivik.xdenvision.open.common.OAuthProvider;

final class DeviceDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeviceSettingActivity activity;
    DeviceDeleteConfirmListener(DeviceSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        OAuthProvider.OAuthType type = OAuthProvider.OAuthType.fromDisplayName(com.videogo.util.LocalInfo.getInstance().getOauth());
        if (type != null) {
            switch (type) {
            }
        }
        // The event is logged on every confirm, before the task is started.
        HikStat.onEvent(this.activity, com.videogo.stat.HikAction.DD_delete);
        this.activity.new DeleteDeviceTask().execute2(new Void[0]);
    }
}
