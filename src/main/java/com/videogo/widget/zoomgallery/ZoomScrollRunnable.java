/*
 * Scrolls the image vertically by a fixed total over 200 ms, reposting itself on the view's
 * handler until that time has passed.
 */
package com.videogo.widget.zoomgallery;

final class ZoomScrollRunnable implements Runnable {
    final float scrollSpeed;
    final ZoomImageView view;
    final float duration; // in ms
    final long startTime;

    ZoomScrollRunnable(ZoomImageView zoomImageView, long time, float speed) {
        view = zoomImageView;
        duration = 200F;
        startTime = time;
        scrollSpeed = speed;
    }

    @Override
    public final void run() {
        long nowTime = System.currentTimeMillis();
        float t = Math.min(duration, nowTime - startTime);
        float scroll = scrollSpeed * t;
        // Translates only the change since the last frame, which is tracked in scrollOffset.
        // Example: a speed of -0.15 at 100 ms gives a total of -15.
        view.translate(0F, scroll - view.scrollOffset);
        view.scrollOffset = scroll;
        if (t < duration) {
            view.handler.post(this);
        }

    }
}
