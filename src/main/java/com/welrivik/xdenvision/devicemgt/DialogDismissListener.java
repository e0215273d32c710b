/*
 * Dialog button handler that just closes the dialog it is attached to, whatever button was
 * pressed, with no other action.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;

final class DialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    DialogDismissListener(DetectionAlertActivity detectionAlertActivity)
    {
        activity = detectionAlertActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final DetectionAlertActivity activity;
}
