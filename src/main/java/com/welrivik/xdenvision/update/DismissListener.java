/*
 * Dismiss listener that sets UpdateActivity.dialog to null, so that activity's null checks before
 * dismissing or showing progress skip a closed dialog.
 */
package com.welrivik.xdenvision.update;

import android.content.DialogInterface;

import com.videogo.util.LogUtil;

final class DismissListener
        implements DialogInterface.OnDismissListener
{
    DismissListener(UpdateActivity activity)
    {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialog)
    {
        LogUtil.debugLog("UpdateActivity", "onDismiss");
        activity.dialog = null;
    }

    final UpdateActivity activity;
}
