/*
 * Handles the continue button of the data-usage warning; it asks PlayBackListActivity to clear the
 * warning dialog, and playback goes on.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class FlowWarnContinueListener implements DialogInterface.OnClickListener {
    final PlayBackListActivity activity;

    FlowWarnContinueListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Continue: the warning is forgotten, the playback goes on.
        PlayBackListActivity.clearFlowWarnDialog(activity);
    }
}
