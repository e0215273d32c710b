/*
 * Negative-button handler of the delete confirmation dialog. onClick does nothing, so AlertDialog
 * simply dismisses and the device is kept.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.content.DialogInterface;

final class AlarmHostSettingDeleteCancelListener implements DialogInterface.OnClickListener {
    final AlarmHostSettingDeleteOptionListener parent;

    AlarmHostSettingDeleteCancelListener(AlarmHostSettingDeleteOptionListener optionListener) {
        super();
        this.parent = optionListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
