/*
 * Dialog button handler with an empty onClick, for buttons whose press needs no action from
 * PlayBackListActivity.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
    final PlayBackListActivity activity;

    EmptyDialogListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
