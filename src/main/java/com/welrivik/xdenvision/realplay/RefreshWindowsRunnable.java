package com.welrivik.xdenvision.realplay;

class RefreshWindowsRunnable implements Runnable {

    RefreshWindowsRunnable(MultiRealPlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        for (int i = 0; i < activity.screens.size(); i++) {
            RealPlayControl realPlayWindows = (RealPlayControl) activity.screens.get(i);
            // 0 is View.VISIBLE; only visible screens that are still playing get their surface
            // shown again.
            if ((realPlayWindows.getScreenLayout().getVisibility() == 0) && (!realPlayWindows.isStopped()))
                realPlayWindows.showSurfaceView();
        }
    }

    private MultiRealPlayActivity activity;
}
