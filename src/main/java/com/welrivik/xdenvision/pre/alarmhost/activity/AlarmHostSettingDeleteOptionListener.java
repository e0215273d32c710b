/*
 * Turns the delete menu choice into an AlertDialog asking for confirmation, with a cancel button
 * that does nothing and a confirm button that starts the delete. It holds the click listener so
 * both buttons can reach the activity.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.app.AlertDialog;

import com.videogo.widget.MenuDialog;
import com.welrivik.xdenvision.R;

final class AlarmHostSettingDeleteOptionListener implements MenuDialog.MenuClickListener {
    final AlarmHostSettingDeleteClickListener parent;

    AlarmHostSettingDeleteOptionListener(AlarmHostSettingDeleteClickListener deleteClickListener) {
        super();
        this.parent = deleteClickListener;
    }

    public void onClick(int position) {
        // Index 0 is the menu's only entry, the delete item, and any other position is ignored.
        if (0 == position) {
            new AlertDialog.Builder(this.parent.activity).setMessage(this.parent.activity.getString(R.string.detail_del_device_btn_tip)).setNegativeButton(R.string.cancel, new AlarmHostSettingDeleteCancelListener(this)).setPositiveButton(R.string.certain, new AlarmHostSettingDeleteConfirmListener(this)).create().show();
        }
    }
}
