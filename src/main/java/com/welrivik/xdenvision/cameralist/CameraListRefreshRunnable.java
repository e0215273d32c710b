package com.welrivik.xdenvision.cameralist;

final class CameraListRefreshRunnable implements Runnable {
    final CameraListActivity activity;

    CameraListRefreshRunnable(CameraListActivity cameralistactivity) {
        super();
        activity = cameralistactivity;
    }

    @Override
    public final void run() {
        // Ends the refresh state after a failed load.
        activity.cameraListView.onRefreshComplete();
    }
}
