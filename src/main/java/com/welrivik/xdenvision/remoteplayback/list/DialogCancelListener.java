/*
 * Cancel listener for PlayBackListActivity dialogs. Its onCancel is empty, so cancelling needs no
 * action from the activity.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final PlayBackListActivity activity;

    DialogCancelListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
