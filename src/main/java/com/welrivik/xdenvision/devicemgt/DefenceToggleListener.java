/*
 * Dialog button handler that records a close or open defence statistics event and starts a
 * SetDefenceTask with 0 when enable is true and 1 otherwise. It then dismisses the dialog.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

import com.videogo.stat.HikStat;

final class DefenceToggleListener
    implements android.content.DialogInterface.OnClickListener
{

    DefenceToggleListener(DetectionAlertActivity detectionAlertActivity, boolean flag)
    {
        activity = detectionAlertActivity;
        enable = flag;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        HikStat.onEvent(activity, enable ? com.videogo.stat.HikAction.DD_closeDefence : com.videogo.stat.HikAction.DD_openDefence);
        activity.new SetDefenceTask().execute2(new Integer[] {
            Integer.valueOf(enable ? 0 : 1)
        });
        dialoginterface.dismiss();
    }

    final DetectionAlertActivity activity;
    final boolean enable;
}
