/*
 * Dialog click handler that calls activateDevice on the ActivateActivity it was built with, for
 * any dialog and any button index.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

final class ActivateRetryListener implements DialogInterface.OnClickListener {
    final ActivateActivity activity;

    ActivateRetryListener(ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.activateDevice();
    }
}
