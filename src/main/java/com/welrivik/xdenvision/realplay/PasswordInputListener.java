package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

class PasswordInputListener implements DialogInterface.OnClickListener {

    PasswordInputListener(RealPlayControl window) {
        this.window = window;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Starts playback with the typed text exactly as entered, without trimming, before
        // the dialog is marked closed.
        window.playStream(window.passwordEdit.getText().toString());
        window.onPasswordDialogClosed();
    }

    private RealPlayControl window;
}
