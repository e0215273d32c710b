/*
 * Handles taps on the three guard-mode toggles of DetectorGuardSettingActivity and identifies them
 * to DefenceSettingTask as home 0, outdoor 1 and sleep 2. Each case reads the checked state of all
 * three toggles. When the tapped toggle is the only one checked, it calls
 * showCloseAllConfirmDialog with that index. Otherwise it starts the task with the index and a
 * flag taken from the tapped toggle's own state.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

import com.welrivik.xdenvision.R;

final class DetectorGuardClickListener implements View.OnClickListener {
    final DetectorGuardSettingActivity activity;

    DetectorGuardClickListener(DetectorGuardSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_mode_button:
                // When home is the only toggle left checked, the change goes through showCloseAllConfirmDialog
                // rather than starting the task directly.
                if (this.activity.homeModeButton.isChecked() && !this.activity.outdoorModeButton.isChecked() && !this.activity.sleepModeButton.isChecked()) {
                    this.activity.showCloseAllConfirmDialog(0);
                    return;
                } else {
                    // The second parameter is 1 when home reads unchecked and 0 when it reads
                    // checked. For example, home unchecked while outdoor is checked gives {0, 1}.
                    this.activity.new DefenceSettingTask().execute2(new Integer[]{Integer.valueOf(0), Integer.valueOf(!this.activity.homeModeButton.isChecked() ? 1 : 0)});
                    return;
                }
            case R.id.outdoor_mode_button:
                // This follows the home rule with the branches swapped. A lone checked outdoor
                // toggle goes through showCloseAllConfirmDialog.
                if (this.activity.homeModeButton.isChecked() || !this.activity.outdoorModeButton.isChecked() || this.activity.sleepModeButton.isChecked()) {
                    this.activity.new DefenceSettingTask().execute2(new Integer[]{Integer.valueOf(1), Integer.valueOf(!this.activity.outdoorModeButton.isChecked() ? 1 : 0)});
                    return;
                } else {
                    this.activity.showCloseAllConfirmDialog(1);
                    return;
                }
            // Sleep keeps the same rule with index 2: only sleep checked alone leads to
            // showCloseAllConfirmDialog(2), and any other combination starts the task.
            case R.id.sleep_mode_button:
                if (this.activity.homeModeButton.isChecked() || this.activity.outdoorModeButton.isChecked() || !this.activity.sleepModeButton.isChecked()) {
                    this.activity.new DefenceSettingTask().execute2(new Integer[]{Integer.valueOf(2), Integer.valueOf(!this.activity.sleepModeButton.isChecked() ? 1 : 0)});
                    return;
                } else {
                    this.activity.showCloseAllConfirmDialog(2);
                    return;
                }
            // Taps from any other view id are ignored.
            default:
                return;
        }
    }
}
