package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;

/**
 * "Cancel" on the resend question: the message stays unsent and the dialog closes by itself.
 */
final class RetryCancelClickListener implements DialogInterface.OnClickListener {
    final LeaveMessageActivity activity;

    RetryCancelClickListener(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
