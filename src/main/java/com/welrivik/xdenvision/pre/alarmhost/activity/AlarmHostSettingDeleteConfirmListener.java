/*
 * Positive-button handler of the delete confirmation. It walks back through the option listener
 * and the click listener to the activity, then asks its presenter to delete the activity's
 * deviceId.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.content.DialogInterface;

final class AlarmHostSettingDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AlarmHostSettingDeleteOptionListener parent;

    AlarmHostSettingDeleteConfirmListener(AlarmHostSettingDeleteOptionListener optionListener) {
        super();
        this.parent = optionListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.parent.parent.activity.presenter.deleteDevice(this.parent.parent.activity.deviceId);
    }
}
