package com.welrivik.xdenvision.devicemgt.storage;

import android.content.DialogInterface;

/**
 * Retry button of the wrong-password dialog. It asks for the device password again.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
    final StorageHandler handler;

    RetryClickListener(StorageHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.handler.activity.showPasswordErrorDialog();
    }
}
