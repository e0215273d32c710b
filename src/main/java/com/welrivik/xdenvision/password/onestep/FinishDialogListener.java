/*
 * Button handler for the non-cancelable dialog shown for error 101043 during code checking. It
 * closes the verify screen by finishing the activity.
 */
package com.welrivik.xdenvision.password.onestep;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final RetrieveVerifyAccountStep step;

    FinishDialogListener(RetrieveVerifyAccountStep step) {
        this.step = step;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        step.finish();
    }
}
