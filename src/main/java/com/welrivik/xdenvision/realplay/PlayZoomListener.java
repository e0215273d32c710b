/*
 * Touch listener that feeds pinch-zoom changes from the player view into the control's player
 * display region and scale label. It forwards single taps to the control's callback and switches
 * the multi-screen layout on double tap. Zoom is always allowed because canZoom and isZoomed both
 * return true.
 */
package com.welrivik.xdenvision.realplay;

import android.view.View;

import com.videogo.exception.PlaySDKException;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.welrivik.xdenvision.widget.realplay.EzvizFrameLayout;

/**
 * 播放器点击缩放监听器
 */
final class PlayZoomListener extends CustomTouchListener {

    /**
     * 控件
     */
    final RealPlayControl  controller;

    /**
     * 布局
     */
    final EzvizFrameLayout layout;

    /**
     *<br>功能简述:点击缩放的监听器的默认的构造方法<br>
     * @param recodeControl 监控控件
     * @param layout 当前显示播放画面的FrameLayout
     */
    PlayZoomListener(RealPlayControl recodeControl, EzvizFrameLayout layout) {
        this.controller = recodeControl;
        this.layout = layout;
    }

    @Override
    public final boolean canZoom() {
        return true;
    }

    @Override
    public final boolean isZoomed() {
        return true;
    }

    @Override
    public final void onZoomChange(float zoomRatio, CustomRect oRect, CustomRect curRect) {
        // Nothing happens, not even a label update, unless both rectangles and the control's
        // player exist. SDK errors from setDisplayRegion are only printed, so the label still
        // updates after them.
        if ((null != oRect) && (null != curRect) && (null != controller.player)) {
            try {
                controller.player.setDisplayRegion(true, oRect, curRect);
            } catch (PlaySDKException e) {
                e.printStackTrace();
            } catch (com.videogo.exception.AnalyzeDataException e) {
                e.printStackTrace();
            } catch (com.videogo.exception.VideoGoException e) {
                e.printStackTrace();
            }

            if (zoomRatio <= 1.0f) {
                controller.scaleText.setVisibility(View.INVISIBLE);
            } else {
                controller.scaleText.setVisibility(View.VISIBLE);
            }
            controller.zoomRatio = zoomRatio;
            String scale = String.valueOf(zoomRatio);
            // The label truncates rather than rounds: 1.25f becomes "1.2X" and 2.0f becomes
            // "2.0X". Ratios at or below 1 keep the label hidden.
            controller.scaleText.setText(scale.subSequence(0, Math.min(3, scale.length())) + "X");
        }
    }

    @Override
    public final void onDrag(int x) {

    }

    @Override
    public final void onDragEnd(int y) {

    }

    @Override
    public final void onSingleClick() {
        if (controller.callback != null) {
            controller.callback.onSingleClick();
        }
    }

    /**
     * Needs the control's activity to be a MultiRealPlayActivity. If its screenCount already
     * equals this layout's mode, screenCount becomes 4; otherwise the current screenCount is
     * applied again.
     */
    @Override
    public final void onDoubleClick() {
        MultiRealPlayActivity multiRealPlayActivity = (MultiRealPlayActivity) controller.activity;
        if (multiRealPlayActivity.screenCount == layout.getLayoutMode()) {
            multiRealPlayActivity.screenCount = 4;
        }
        ((MultiRealPlayActivity) controller.activity)
                .switchDisplayMode(((MultiRealPlayActivity) controller.activity).screenCount);
    }
}
