/*
 * Receives the result of one camera capture submitted by SnapshotHandler and, on success, queues
 * an adapter redraw.
 */
package com.welrivik.xdenvision.cameralist;

import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CaptureResultCallback;

final class SnapshotCallback implements CaptureResultCallback {
    final SnapshotHandler handler;
    final CameraInfoEx camera;

    SnapshotCallback(SnapshotHandler snapshothandler, CameraInfoEx camerainfoex) {
        super();
        handler = snapshothandler;
        camera = camerainfoex;
    }

    @Override
    public final void onResult(boolean flag) {
        // Capture state is updated on failure too; the redraw is skipped if the activity is
        // finishing or has no adapter.
        camera.updateCaptureState();
        if (flag) {
            if (!handler.activity.isFinishing()) {
                if (handler.activity.cameraAdapter == null)
                    return;
                handler.post(new NotifyDataSetChangedRunnable(this));
            }
        }
    }
}
