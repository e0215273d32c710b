/*
 * Dialog button handler on the detection alert screen. It turns off the defence prompt in
 * configManager, records a statistics event and starts a SetDefenceTask with the flipped defence
 * value, then closes the dialog.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

import com.videogo.stat.HikStat;

final class DefenceCloseListener
    implements android.content.DialogInterface.OnClickListener
{

    DefenceCloseListener(DetectionAlertActivity detectionAlertActivity, boolean flag)
    {
        activity = detectionAlertActivity;
        // enable holds the current defence state; onClick sends its opposite and picks the close
        // event when it is true.
        enable = flag;
    }

    /**
     * Same as DefenceToggleListener, but calls configManager.disableDefencePrompt() first. True sends 0 and false
     * sends 1, then the dialog closes.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.configManager.disableDefencePrompt();
        HikStat.onEvent(activity, enable ? com.videogo.stat.HikAction.DD_closeDefence : com.videogo.stat.HikAction.DD_openDefence);
        activity.new SetDefenceTask().execute2(new Integer[] {
            Integer.valueOf(enable ? 0 : 1)
        });
        dialoginterface.dismiss();
    }

    final DetectionAlertActivity activity;
    final boolean enable;
}
