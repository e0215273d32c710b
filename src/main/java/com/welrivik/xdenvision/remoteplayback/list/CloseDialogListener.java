/*
 * Dialog button handler that returns PlayBackListActivity to its paused display through
 * showPausedState. It does the same whichever button was pressed.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    final PlayBackListActivity activity;

    CloseDialogListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showPausedState();
    }
}
