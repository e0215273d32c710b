package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

class PasswordInputListener implements DialogInterface.OnClickListener {

    PasswordInputListener(RealPlayControl window) {
        this.window = window;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Starts playback with the typed text exactly as entered, without trimming, before
        // access$8400 runs.
        window.playStream(window.passwordEdit.getText().toString());
        RealPlayControl.access$8400(window);
    }

    private RealPlayControl window;
}
