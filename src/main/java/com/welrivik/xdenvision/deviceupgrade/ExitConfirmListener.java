/*
 * Dialog button handler that dismisses the password-list activity's failure dialog and then
 * finishes the activity, so choosing it closes the screen.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

    ExitConfirmListener(DeviceInputPwdListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.dismissFailDialog();
        this.activity.finish();
    }

    final DeviceInputPwdListActivity activity;
}
