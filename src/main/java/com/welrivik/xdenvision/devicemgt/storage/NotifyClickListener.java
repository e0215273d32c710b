/*
 * Dialog button handler that calls notifyDataSetChanged on the activity's adapter, reached through
 * its StorageHandler, so rows redraw from their current state.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.content.DialogInterface;

final class NotifyClickListener implements DialogInterface.OnClickListener {
    final StorageHandler handler;

    NotifyClickListener(StorageHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.handler.activity.adapter.notifyDataSetChanged();
    }
}
