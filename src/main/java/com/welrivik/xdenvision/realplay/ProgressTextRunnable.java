/*
 * Shows loading progress with a random offset added to a base step.
 */
package com.welrivik.xdenvision.realplay;

import java.util.Random;

class ProgressTextRunnable implements Runnable {

    ProgressTextRunnable(RealPlayControl realPlayWindows, int i) {
        window = realPlayWindows;
        progress = i;
    }

    public void run() {
        if(window.loadingText!=null){
			 Random loadingTextRandom=new Random();
			 // nextInt(25) gives 0 to 24, so a base of 50 shows from 50% to 74%.
			 window.loadingText.setText(loadingTextRandom.nextInt(25) + progress + "%");
        }
    }

    private RealPlayControl window;
    private int progress;
}
