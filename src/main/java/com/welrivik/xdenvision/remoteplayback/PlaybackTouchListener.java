/*
 * Maps touch gestures on the playback view to activity actions. Single taps toggle the control
 * bars, and pinch zoom applies a scale only while playState is 3. Drags only log, and double taps
 * do nothing.
 */
package com.welrivik.xdenvision.remoteplayback;

import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

final class PlaybackTouchListener extends CustomTouchListener {

    final RemotePlayBackActivity activity;

    PlaybackTouchListener(RemotePlayBackActivity remoteplaybackactivity) {
        super();
        activity = remoteplaybackactivity;
    }

    @Override
    public final boolean canZoom() {
        return activity.playState == 3;
    }

    @Override
    public final boolean isZoomed() {
        // Any scale other than exactly 1.0 counts as zoomed.
        return activity.scale != 1.0F;
    }

    @Override
    public final void onSingleClick() {
        RemotePlayBackActivity.toggleControlBars(activity);
    }

    @Override
    public final void onDoubleClick() {
    }

    @Override
    public final void onDrag(int i) {
        LogUtil.debugLog("RemotePlayBackActivity", (new StringBuilder()).append("onDrag:").append(i).toString());
    }

    @Override
    public final void onDragEnd(int i) {
        LogUtil.debugLog("RemotePlayBackActivity", (new StringBuilder()).append("onEnd:").append(i).toString());
    }

    @Override
    public final void onZoomChange(float f, CustomRect customrect, CustomRect customrect1) {
        // The pinch event is logged before the playState check, so it is counted even when no zoom
        // is applied.
        HikStat.onEvent(activity, com.videogo.stat.HikAction.ACTION_Kneading);
        LogUtil.debugLog("RemotePlayBackActivity", (new StringBuilder()).append("onZoomChange:").append(f).toString());
        if (activity.playState == 3) {
            // Factors just above 1, such as 1.05, are raised to 1.1; values of 1.0 or less, and
            // values of 1.1 or more, pass unchanged.
            if (f > 1.0F && f < 1.1F)
                f = 1.1F;
            RemotePlayBackActivity.applyScale(activity, f, customrect, customrect1);
        }
    }
}
