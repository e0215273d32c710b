/*
 * Confirm handler of a password input dialog. It copies the typed text into the activity's
 * statusText, shows the loading dialog and starts SetPasswordThread.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordClickListener implements DialogInterface.OnClickListener {
    final StorageActivity activity;
    final EditText input;

    PasswordClickListener(StorageActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // statusText must be set before the thread starts, because the thread reads the field, not
        // the input.
        this.activity.statusText = this.input.getText().toString();
        this.activity.loadingDialog.show();
        (new SetPasswordThread(this)).start();
    }
}
