/*
 * Handles the reacquire button. It closes the dialog, shows the shared wait dialog and requests a
 * new SMS code on a background thread running ResendSmsRunnable.
 */
package com.welrivik.xdenvision.password.onestep;

import android.content.DialogInterface;

final class RegetCodeListener implements DialogInterface.OnClickListener {
    final RetrieveVerifyAccountStep step;

    RegetCodeListener(RetrieveVerifyAccountStep step) {
        this.step = step;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!step.isFinishing()) {
            dialog.dismiss();
        }
        // The handler dismisses this wait dialog when ResendSmsRunnable reports success or
        // failure.
        step.progressDialog7.show();
        new Thread(new ResendSmsRunnable(step)).start();
    }
}
