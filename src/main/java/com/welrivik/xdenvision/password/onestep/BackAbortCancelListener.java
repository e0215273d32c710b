/*
 * Handles the cancel button of the back-abort dialog in RetrieveVerifyAccountStep by only closing
 * the dialog, so the user stays on the code entry screen. The dismiss is skipped once the activity
 * is finishing.
 */
package com.welrivik.xdenvision.password.onestep;

import android.content.DialogInterface;

final class BackAbortCancelListener implements DialogInterface.OnClickListener {
    final RetrieveVerifyAccountStep step;

    BackAbortCancelListener(RetrieveVerifyAccountStep step) {
        this.step = step;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!step.isFinishing()) {
            dialog.dismiss();
        }
    }
}
