package com.welrivik.xdenvision.cameralist;

final class CameraListRefreshRunnable implements Runnable {
    final CameraListActivity activity;

    CameraListRefreshRunnable(CameraListActivity cameralistactivity) {
        super();
        activity = cameralistactivity;
    }

    @Override
    public final void run() {
        // Starts a list refresh without a user pull.
        activity.cameraListView.startRefresh();
    }
}
