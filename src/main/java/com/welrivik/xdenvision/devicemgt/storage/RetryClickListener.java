package com.welrivik.xdenvision.devicemgt.storage;

import android.content.DialogInterface;

/**
 * Retry button of the wrong-password dialog. It reloads through retryLoad on the handler's
 * activity.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
    final StorageHandler handler;

    RetryClickListener(StorageHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        StorageActivity.retryLoad(this.handler.activity);
    }
}
