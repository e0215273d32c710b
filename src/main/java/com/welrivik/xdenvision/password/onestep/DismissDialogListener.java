/*
 * Handles the wait button of the re-send code dialog by closing the dialog and doing nothing else.
 * The dismiss is skipped once the activity is finishing.
 */
package com.welrivik.xdenvision.password.onestep;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final RetrieveVerifyAccountStep step;

    DismissDialogListener(RetrieveVerifyAccountStep step) {
        this.step = step;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!step.isFinishing()) {
            dialog.dismiss();
        }
    }
}
