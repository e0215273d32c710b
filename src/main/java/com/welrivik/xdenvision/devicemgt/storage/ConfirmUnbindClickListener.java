package com.welrivik.xdenvision.devicemgt.storage;

import android.content.DialogInterface;

final class ConfirmUnbindClickListener implements DialogInterface.OnClickListener {
    final UnbindClickListener owner;

    ConfirmUnbindClickListener(UnbindClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // DeleteIpcTask is an inner class, so it is created through the activity, and a new one runs
        // on each confirm.
        this.owner.activity.new DeleteIpcTask().execute2(new Void[0]);
    }
}
