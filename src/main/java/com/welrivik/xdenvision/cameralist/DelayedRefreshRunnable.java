package com.welrivik.xdenvision.cameralist;

final class DelayedRefreshRunnable implements Runnable {
    final CameraListActivity activity;

    DelayedRefreshRunnable(CameraListActivity cameralistactivity) {
        super();
        activity = cameralistactivity;
    }

    @Override
    public final void run() {
        // Starts the list refresh the first resume put off.
        activity.cameraListView.setRefreshing();
    }
}
