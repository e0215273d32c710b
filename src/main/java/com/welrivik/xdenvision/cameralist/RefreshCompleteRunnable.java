package com.welrivik.xdenvision.cameralist;

final class RefreshCompleteRunnable implements Runnable {
    final CameraListActivity activity;

    RefreshCompleteRunnable(CameraListActivity cameralistactivity) {
        super();
        activity = cameralistactivity;
    }

    @Override
    public final void run() {
        // Ends the list's refresh state.
        activity.cameraListView.finishRefresh();
    }
}
