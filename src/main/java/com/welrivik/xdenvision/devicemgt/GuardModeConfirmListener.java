package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

/**
 * Confirm button of a guard-mode dialog. It starts DefenceSettingTask with the stored mode and a second
 * parameter of 0.
 */
final class GuardModeConfirmListener implements DialogInterface.OnClickListener {
    final DetectorGuardSettingActivity activity;
    final int mode;

    GuardModeConfirmListener(DetectorGuardSettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.new DefenceSettingTask().execute2(new Integer[]{Integer.valueOf(this.mode), Integer.valueOf(0)});
    }
}
