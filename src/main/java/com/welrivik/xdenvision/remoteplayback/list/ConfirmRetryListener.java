/*
 * Dialog button handler that reopens the playback password dialog through showPlayPasswordDialog,
 * whichever button was pressed.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class ConfirmRetryListener implements DialogInterface.OnClickListener {
    final PlayBackListActivity activity;

    ConfirmRetryListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlayBackListActivity.showPlayPasswordDialog(activity);
    }
}
