/*
 * Handles the confirming button of the quit-share question; it starts ShareQuitTask with argument
 * 0 for this one screen, in the background.
 */
package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

class ShareQuitConfirmListener implements DialogInterface.OnClickListener {

    ShareQuitConfirmListener(MultiRealPlayActivity activity, RealPlayControl screen) {
        this.activity = activity;
        this.screen = screen;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Quits the share of this screen's camera in the background.
        activity.new ShareQuitTask((byte) 0).execute2(new RealPlayControl[] {screen});
    }

    private MultiRealPlayActivity activity;
    private RealPlayControl screen;
}
