/*
 * Button handler with the same effect as cancelling the password prompt: any password still
 * displayed counts as cancelled, then the window is told the prompt has closed.
 */
package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    ConfirmClickListener(RealPlayControl window) {
        this.window = window;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        if(window.passwordDisplayed) {
            window.onPasswordCancelled();
        }
        // Runs whether or not the branch above ran.
        window.onPasswordDialogClosed();

    }

    private RealPlayControl window;
}
