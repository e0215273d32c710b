/*
 * Layout listener that records the window's visible display frame into activity.visibleFrame, on
 * the first layout pass only.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.Window;

final class VisibleFrameListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlayBackListActivity activity;

    VisibleFrameListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Later passes keep the first measurement, so a keyboard or a rotation does not update it.
        if (activity.visibleFrame == null) {
            activity.visibleFrame = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(activity.visibleFrame);
        }
    }
}
