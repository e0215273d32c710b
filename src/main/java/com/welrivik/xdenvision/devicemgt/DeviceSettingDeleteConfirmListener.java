/*
 * Handles the choice made in the delete menu. Item 0, the only item the delete listener supplies,
 * opens the activity's dialog with id 3.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.widget.MenuDialog;

final class DeviceSettingDeleteConfirmListener implements MenuDialog.MenuClickListener {
    final DeviceSettingDeleteListener owner;

    DeviceSettingDeleteConfirmListener(DeviceSettingDeleteListener deviceSettingDeleteListener) {
        this.owner = deviceSettingDeleteListener;
    }

    @Override
    public final void onClick(int i) {
        if (i == 0) {
            owner.activity.showDialog(3);
        }
    }
}
