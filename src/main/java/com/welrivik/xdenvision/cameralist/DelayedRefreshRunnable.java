package com.welrivik.xdenvision.cameralist;

final class DelayedRefreshRunnable implements Runnable {
    final CameraListActivity activity;

    DelayedRefreshRunnable(CameraListActivity cameralistactivity) {
        super();
        activity = cameralistactivity;
    }

    @Override
    public final void run() {
        // Ends the list's refresh state.
        activity.cameraListView.finishRefresh();
    }
}
