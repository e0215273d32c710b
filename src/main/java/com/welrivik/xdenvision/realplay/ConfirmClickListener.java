package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    ConfirmClickListener(RealPlayControl window) {
        this.window = window;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Follows the same path as CancelListener, so cancelling the dialog behaves like this
        // button.
        if(window.passwordDisplayed) {
            RealPlayControl.access$8300(window);
        }
        RealPlayControl.access$8400(window);

    }

    private RealPlayControl window;
}
