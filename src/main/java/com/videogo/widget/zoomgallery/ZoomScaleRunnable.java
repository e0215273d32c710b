/*
 * Animates a zoom linearly over 200 ms. Each run zooms to the start scale plus the rate times the
 * elapsed milliseconds, capped at 200, and reposts itself on the view's handler until the cap is
 * reached, so the last frame lands exactly on the target.
 */
package com.videogo.widget.zoomgallery;

final class ZoomScaleRunnable implements Runnable {
    final float scaleRate;
    final ZoomImageView view;
    final float startScale;
    final float duration; // in ms
    final long startTime;

    ZoomScaleRunnable(ZoomImageView zoomImageView, long time, float start, float scale, float focalX, float focalY) {
        view = zoomImageView;
        duration = 200F;
        startTime = time;
        startScale = start;
        scaleRate = scale;
        this.focalX = focalX;
        this.focalY = focalY;
    }

    final float focalX;
    final float focalY;

    @Override
    public final void run() {
        long nowTime = System.currentTimeMillis();
        float t = Math.min(duration, nowTime - startTime);
        float scaleTo = startScale + scaleRate * t;
        view.zoomTo(scaleTo, focalX, focalY);
        if (t < duration) {
            view.handler.post(this);
        }

    }
}
