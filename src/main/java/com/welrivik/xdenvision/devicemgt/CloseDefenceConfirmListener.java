/*
 * Dialog button handler that turns off the defence prompt through configManager, records the
 * close-defence stat, starts a SetDefenceTask with the single argument 0 and dismisses the dialog.
 * It differs from CloseDefenceListener only in the prompt call.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

import com.videogo.stat.HikStat;

final class CloseDefenceConfirmListener implements DialogInterface.OnClickListener {
    final DetectionAlertActivity activity;

    CloseDefenceConfirmListener(DetectionAlertActivity detectionAlertActivity1) {
        activity = detectionAlertActivity1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.configManager.disableDefencePrompt();
        HikStat.onEvent(activity, com.videogo.stat.HikAction.DD_closeDefence);
        (activity.new SetDefenceTask()).execute2(new Integer[] {
            Integer.valueOf(0)
        });
        dialogInterface.dismiss();
    }
}
