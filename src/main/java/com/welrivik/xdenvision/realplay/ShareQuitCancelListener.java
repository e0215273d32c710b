/*
 * Handles the dismissing button of the question about quitting a shared camera; only the dialog
 * closes, and the screen is left alone.
 */
package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

class ShareQuitCancelListener implements DialogInterface.OnClickListener {

    ShareQuitCancelListener(MultiRealPlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Keeps the shared camera; only the question closes.
        dialogInterface.dismiss();
    }

    private MultiRealPlayActivity activity;
}
