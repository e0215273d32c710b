/*
 * Dialog button handler that dismisses the dialog and then finishes the activity, so one press
 * closes both the dialog and the screen.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

final class DismissAndFinishListener2 implements DialogInterface.OnClickListener {
    final AutoWifiConnectingActivity activity;

    DismissAndFinishListener2(AutoWifiConnectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
