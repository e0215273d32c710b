/*
 * Dialog button handler that redraws StorageActivity's rows through its adapter without fetching
 * new data.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.content.DialogInterface;

final class RefreshClickListener implements DialogInterface.OnClickListener {
    final StorageActivity activity;

    RefreshClickListener(StorageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.adapter.notifyDataSetChanged();
    }
}
