/*
 * Dialog button handler that only asks the password-list activity to dismiss its failure dialog,
 * leaving the activity open.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

    DialogCancelListener(DeviceInputPwdListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.dismissFailDialog();
    }

    final DeviceInputPwdListActivity activity;
}
