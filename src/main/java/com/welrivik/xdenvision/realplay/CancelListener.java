/*
 * Dialog cancel handler for a window's password prompt: if the password input is still showing,
 * the window is told the entry was cancelled, and the prompt is always marked closed.
 */
package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    CancelListener(RealPlayControl window) {
        this.window = window;
    }

    public void onCancel(DialogInterface dialogInterface) {
        if(window.passwordDisplayed) {
            window.onPasswordCancelled();
        }
        // Runs whether or not the password was showing.
        window.onPasswordDialogClosed();
    }

    private RealPlayControl window;
}
