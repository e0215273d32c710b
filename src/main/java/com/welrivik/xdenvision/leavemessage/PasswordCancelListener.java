package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;

/**
 * "Cancel" on the wrong-password question: without the password the message cannot play, so
 * the screen closes.
 */
final class PasswordCancelListener implements DialogInterface.OnClickListener {
    final LeaveVideoActivity activity;

    PasswordCancelListener(LeaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
