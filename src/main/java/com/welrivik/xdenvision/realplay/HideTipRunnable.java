package com.welrivik.xdenvision.realplay;

import android.view.View;

class HideTipRunnable implements Runnable {

    HideTipRunnable(RealPlayControl realPlayWindows) {
        window = realPlayWindows;
    }

    public void run() {
        // GONE: the replacement image also gives up its layout space.
        window.replaceImage.setVisibility(View.GONE);
    }

    private RealPlayControl window;
}
