/*
 * On each global layout pass, fills activity.playRect with the window's visible display frame, but
 * only on the first pass; once it is set, playRect is kept and later layout changes do not update
 * it.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class VisibleFrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener { //记录窗口可见区域的布局监听器.

    final RemotePlayBackActivity activity;

    VisibleFrameLayoutListener(RemotePlayBackActivity remoteplaybackactivity) {
        activity = remoteplaybackactivity;
    }

    @Override
    public final void onGlobalLayout() {
        if (activity.playRect == null) {
            activity.playRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(activity.playRect);
        }
    }
}
