/*
 * Negative-button handler for the abort-registration dialog of RegisterSelectUserType: it only
 * closes the dialog and leaves the user on the page.
 */
package com.welrivik.xdenvision.pre.register;

import android.content.DialogInterface;

final class AbortCancelListener implements DialogInterface.OnClickListener {
    final RegisterSelectUserType activity;

    AbortCancelListener(RegisterSelectUserType registerSelectUserType) {
        this.activity = registerSelectUserType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dismiss is skipped once the activity has started finishing.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
