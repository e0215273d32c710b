/*
 * Extends the paging Gallery so that a zoomed ZoomImageView can be panned, pinched, double-tapped
 * and snapped back. Each handler fetches the current child's ZoomImageView from its view tag and
 * keeps it in currentZoomView, which PinchZoomListener also writes. onTouchEvent feeds the
 * GestureDetector for taps and settles vertical edges on release. onScroll decides for each drag
 * whether the image moves or the gallery pages, and scrollChildren shrinks children at the edges
 * while paging.
 */
package com.videogo.widget.zoomgallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.videogo.widget.sdk.Gallery;
import com.renririx.R;

public class ZoomGallery extends Gallery {
    private static final String TAG = ZoomGallery.class.getSimpleName();
    private GestureDetector gestureDetector;
    /**
     * Kept here instead of being passed to the View, so clicks are reported only from
     * onSingleTapConfirmed.
     */
    private View.OnClickListener clickListener;
    ZoomImageView currentZoomView;

    public ZoomGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener());
        setOnTouchListener(new PinchZoomListener(this));
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        View currentView = getCurrentView();
        View imageView = (View) currentView.getTag(R.id.tag_key_zoom_imageview);
        if (imageView instanceof ZoomImageView) {
            currentZoomView = (ZoomImageView) imageView;
            float[] values = new float[9];
            currentZoomView.getImageMatrix().getValues(values);
            float imageWidth = currentZoomView.getScale() * currentZoomView.getImageWidth();
            float imageHeight = currentZoomView.getScale() * currentZoomView.getImageHeight();
            // An image that fits the view in both directions counts as not zoomed, so the drag
            // pages the gallery. The sizes use only the user scale from getScale, not the paging
            // base scale.
            if ((int) imageWidth <= currentZoomView.getMeasuredWidth() && (int) imageHeight <= currentZoomView.getMeasuredHeight()) {
                // current view not zoomed, let parent handle
                super.onScroll(e1, e2, distanceX, distanceY);
            } else {
                float left = values[Matrix.MTRANS_X];
                float right = left + imageWidth;
                Rect globalRect = new Rect();
                currentZoomView.getGlobalVisibleRect(globalRect);
                // When only the width overflows, the vertical part of the drag is dropped, so the
                // image pans horizontally only.
                if ((int) imageHeight <= currentZoomView.getMeasuredHeight()) {
                    distanceY = 0;
                }
                // A positive distanceX is a drag toward the left. The gallery takes it while the
                // view's visible rect starts right of zero, or once the image's right edge is
                // inside the view. Example: with view width 1000, a right edge at 995 hands the
                // drag to the gallery, while a right edge at 1010 moves the image left by
                // distanceX.
                if (distanceX > 0) {
                    if (globalRect.left > 0) {
                        // parent should scroll right
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else {
                        if (right < currentZoomView.getMeasuredWidth()) {
                            // parent should scroll right
                            super.onScroll(e1, e2, distanceX, distanceY);
                        } else {
                            currentZoomView.translate(-distanceX, -distanceY);
                        }
                    }
                } else if (distanceX <= 0) {
                    if (globalRect.right < currentZoomView.getMeasuredWidth()) {
                        // parent should scroll left
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else {
                        if (left > 0) {
                            // parent should scroll left
                            super.onScroll(e1, e2, distanceX, distanceY);
                        } else {
                            currentZoomView.translate(-distanceX, -distanceY);
                        }
                    }
                }
            }
        } else {
            super.onScroll(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event))
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                View currentView = getCurrentView();
                View imageView = (View) currentView.getTag(R.id.tag_key_zoom_imageview);
                if (imageView instanceof ZoomImageView) {
                    currentZoomView = (ZoomImageView) imageView;
                    float imageWidth = currentZoomView.getScale() * currentZoomView.getImageWidth();
                    float imageHeight = currentZoomView.getScale() * currentZoomView.getImageHeight();
                    // The snap-back runs only when the image overflows in both directions; if
                    // either side fits, nothing is adjusted here.
                    if ((int) imageWidth <= currentZoomView.getMeasuredWidth() || (int) imageHeight <= currentZoomView.getMeasuredHeight()) {
                        // current view not zoomed, let parent handle
                    } else {
                        float[] values = new float[9];
                        currentZoomView.getImageMatrix().getValues(values);
                        float top = values[Matrix.MTRANS_Y];
                        float bottom = top + imageHeight;
                        // At most one of the two snaps runs, because a top above zero with the
                        // bottom inside the view would need an image shorter than the view, which
                        // this branch excludes. Example: a top of 30 scrolls the image up 30 px
                        // over 200 ms.
                        if (top > 0) {
                            // image top is below the view top, scroll the image up
                            currentZoomView.animateScroll(-top);
                        }

                        if (bottom < currentZoomView.getMeasuredHeight()) {
                            // image bottom is above the view bottom, scroll the image down
                            currentZoomView.animateScroll(currentZoomView.getMeasuredHeight() - bottom);
                        }
                    }

                }
                break;
        }
        // The Gallery still gets every event the gesture detector did not consume, including the
        // release handled above.
        return super.onTouchEvent(event);
    }

    @Override // com.videogo.widget.sdk.Gallery
    protected final void scrollChildren(int i) {
        super.scrollChildren(i);
        float center = (getLeft() + getRight()) / 2;
        for (int childCount = getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = getChildAt(childCount);
            Object zoomTag = childAt.getTag(R.id.tag_key_zoom_imageview);
            // A child reaching past the right edge gets a base scale from how far its left side is
            // from that edge. Example: gallery 0 to 1000, center 500, child left 750 gives
            // 250/500*0.5+0.5 = 0.75. A left of 1000 gives 0.5, and a left of 500 or less reaches
            // 1 and is clamped.
            if (childAt.getRight() >= getRight()) {
                float right = (getRight() - childAt.getLeft()) / (getRight() - center) * 0.5f + 0.5f;
                if (right > 1.0f) {
                    right = 1.0f;
                }
                if (zoomTag instanceof ZoomImageView) {
                    ((ZoomImageView) zoomTag).setBaseScale(right);
                }
            }
            // Same rule mirrored for the left edge; a child crossing both edges ends with this
            // second value.
            if (childAt.getLeft() <= getLeft()) {
                float left2 = (childAt.getRight() - getLeft()) / (center - getLeft()) * 0.5f + 0.5f;
                if (left2 > 1.0f) {
                    left2 = 1.0f;
                }
                if (zoomTag instanceof ZoomImageView) {
                    ((ZoomImageView) zoomTag).setBaseScale(left2);
                }
            }
        }
    }

    @Override // android.view.View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    private final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
        private ZoomGestureListener() {
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
        public final boolean onDoubleTap(MotionEvent motionEvent) {
            View imageView = (View) ZoomGallery.this.getCurrentView().getTag(R.id.tag_key_zoom_imageview);
            if (imageView instanceof ZoomImageView) {
                currentZoomView = (ZoomImageView) imageView;
                // Toggles the zoom: any scale above minScale animates back to fit, otherwise it
                // animates to maxScale, both around the view centre.
                if (currentZoomView.getScale() > currentZoomView.minScale)
                    currentZoomView.animateZoomTo(currentZoomView.minScale, currentZoomView.getMeasuredWidth() / 2.0f, currentZoomView.getMeasuredHeight() / 2.0f);
                else
                    currentZoomView.animateZoomTo(currentZoomView.maxScale, currentZoomView.getMeasuredWidth() / 2.0f, currentZoomView.getMeasuredHeight() / 2.0f);
            }
            return true;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
        public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // The tap is consumed only when a listener is set, which plays the click sound and
            // passes the gallery itself as the clicked view.
            boolean handled = false;
            if (clickListener != null) {
                ZoomGallery.this.playSoundEffect(SoundEffectConstants.CLICK);
                clickListener.onClick(ZoomGallery.this);
                handled = true;
            }
            return handled;
        }
    }
}
