/*
 * Shows the video surface again on every screen in the multi-view activity that is visible and
 * still playing.
 */
package com.welrivik.xdenvision.realplay;

import android.view.View;

class RefreshWindowsRunnable implements Runnable {

    RefreshWindowsRunnable(MultiRealPlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Goes through the activity's screens list in order; hidden or stopped screens are left
        // unchanged.
        for (int i = 0; i < activity.screens.size(); i++) {
            RealPlayControl realPlayWindows = activity.screens.get(i);
            // Only visible screens that are still playing get their surface
            // shown again.
            if ((realPlayWindows.getScreenLayout().getVisibility() == View.VISIBLE) && (!realPlayWindows.isStopped()))
                realPlayWindows.showSurfaceView();
        }
    }

    private MultiRealPlayActivity activity;
}
