/*
 * Posted by SnapshotCallback to SnapshotHandler, so the activity's adapter is told to redraw on
 * the handler's thread.
 */
package com.welrivik.xdenvision.cameralist;

final class NotifyDataSetChangedRunnable implements Runnable {
    final SnapshotCallback callback;

    NotifyDataSetChangedRunnable(SnapshotCallback snapshotcallback) {
        super();
        callback = snapshotcallback;
    }

    @Override
    public final void run() {
        callback.handler.activity.cameraAdapter.notifyDataSetChanged();
    }
}
