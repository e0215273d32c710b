/*
 * Dialog button handler that dismisses the dialog only while the multi-view activity is not
 * finishing.
 */
package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

class DismissIfActiveListener implements DialogInterface.OnClickListener {

    DismissIfActiveListener(MultiRealPlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // When the activity is finishing, the dismiss call is skipped.
        if (!activity.isFinishing()) {
            dialogInterface.dismiss();
        }
    }

    private MultiRealPlayActivity activity;
}
