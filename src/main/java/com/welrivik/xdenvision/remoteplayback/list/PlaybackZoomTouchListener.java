/*
 * Touch handler for the playback surface. It allows pinch zoom only while playStatus is 5, toggles
 * the controls on a single tap, and only logs drags.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.videogo.util.LogUtil;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

final class PlaybackZoomTouchListener extends CustomTouchListener {
    final PlayBackListActivity activity;

    PlaybackZoomTouchListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canZoom() {
        return activity.playStatus == 5;
    }

    @Override
    public boolean isZoomed() {
        // Any scale other than exactly 1.0 counts as zoomed.
        return activity.zoomScale != 1.0f;
    }

    @Override
    public void onSingleClick() {
        activity.toggleControls();
    }

    /**
     * Double taps are ignored.
     */
    @Override
    public void onDoubleClick() {
    }

    @Override
    public void onDrag(int x) {
        LogUtil.debugLog("PlayBackListActivity", "onDrag:" + x);
    }

    @Override
    public void onDragEnd(int x) {
        LogUtil.debugLog("PlayBackListActivity", "onEnd:" + x);
    }

    @Override
    public void onZoomChange(float zoomScale, CustomRect displayRect, CustomRect surfaceRect) {
        HikStat.onEvent(activity, HikAction.ACTION_Kneading);
        LogUtil.debugLog("PlayBackListActivity", "onZoomChange:" + zoomScale);
        // The status is checked again here, so zoom changes outside status 5 are logged but not
        // applied.
        if (activity.playStatus == 5) {
            float adjustedScale = zoomScale;
            // Scales just above 1.0 are raised to 1.1, so 1.05 becomes 1.1, while 1.0 and 1.2 pass
            // unchanged.
            if (zoomScale > 1.0f && zoomScale < 1.1f) {
                adjustedScale = 1.1f;
            }
            PlayBackListActivity.onZoomChanged(activity, adjustedScale, displayRect, surfaceRect);
        }
    }
}
