package com.welrivik.xdenvision.cameralist;

final class RefreshCompleteRunnable implements Runnable {
    final CameraListActivity activity;

    RefreshCompleteRunnable(CameraListActivity cameralistactivity) {
        super();
        activity = cameralistactivity;
    }

    @Override
    public final void run() {
        // Reloads the list so the followed camera shows.
        activity.cameraListView.setRefreshing();
    }
}
