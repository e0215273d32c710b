/*
 * Dialog click handler that keeps its ActivateActivity but does nothing on click, whatever dialog
 * or button fired it.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

final class ActivateDismissListener implements DialogInterface.OnClickListener {
    final ActivateActivity activity;

    ActivateDismissListener(ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
