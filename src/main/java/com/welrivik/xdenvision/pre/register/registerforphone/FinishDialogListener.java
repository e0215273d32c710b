/*
 * Button handler that finishes the verification-code activity. It is used by the non-cancelable
 * dialog for one verify error, and it does not dismiss the dialog itself.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final RegisterPhoneTwoStep activity;

    FinishDialogListener(RegisterPhoneTwoStep registerPhoneTwoStep) {
        this.activity = registerPhoneTwoStep;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
