package com.welrivik.xdenvision.realplay;

class HideTipRunnable implements Runnable {

    HideTipRunnable(RealPlayControl realPlayWindows) {
        window = realPlayWindows;
    }

    public void run() {
        // 8 is View.GONE, so the replacement image also gives up its layout space.
        window.replaceImage.setVisibility(8);
    }

    private RealPlayControl window;
}
