/*
 * Applies two-finger pinch zoom to the gallery's current ZoomImageView, looked up from the current
 * child's view tag and stored as the gallery's currentZoomView. ACTION_DOWN records the starting
 * scale, the first two-pointer move records the finger distance, and later moves zoom relative to
 * both.
 */
package com.videogo.widget.zoomgallery;

import android.view.MotionEvent;
import android.view.View;

import com.renririx.R;

final class PinchZoomListener implements View.OnTouchListener {
    float lastDistance;
    float startScale;
    final ZoomGallery gallery;

    PinchZoomListener(ZoomGallery zoomGallery) {
        gallery = zoomGallery;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View imageView = (View) gallery.getCurrentView().getTag(R.id.tag_key_zoom_imageview);
        if (imageView instanceof ZoomImageView) {
            gallery.currentZoomView = (ZoomImageView) imageView;
        } else {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            lastDistance = 0;
            startScale = gallery.currentZoomView.getScale();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && motionEvent.getPointerCount() == 2) {
            float diffX = motionEvent.getX(0) - motionEvent.getX(1);
            float diffY = motionEvent.getY(0) - motionEvent.getY(1);
            float distance = (float) Math.sqrt(diffX * diffX + diffY * diffY);

            if (lastDistance == 0) {
                lastDistance = distance;
            } else {
                // Example: fingers 200 px apart at first and 300 px now give 1.5, so a start scale
                // of 0.5 asks for 0.75, which zoomTo clamps to its limits.
                float scale = distance / lastDistance;
                gallery.currentZoomView.zoomTo(startScale * scale, motionEvent.getX(1) + diffX, motionEvent.getY(1) + diffY);
            }
        }
        // Returning false lets the gallery's own onTouchEvent still handle the event.
        return false;
    }
}
