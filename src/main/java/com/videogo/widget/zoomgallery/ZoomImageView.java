/*
 * Shows a drawable through an image matrix built from two parts. baseMatrix is set by the gallery
 * while paging and is applied first, then supportMatrix, which holds the fit-to-view scale plus
 * the user's zoom and pan. updateBaseMatrix computes the fit scale and the min/max limits after a
 * measure or a new drawable. The two animate methods post runnables to a Handler that call zoomTo
 * or translate, and every change reaches setImageMatrix through getCombinedMatrix.
 */
package com.videogo.widget.zoomgallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.videogo.util.LogUtil;

public class ZoomImageView extends ImageView {
    private static final String TAG = ZoomImageView.class.getSimpleName();
    protected Matrix baseMatrix = new Matrix();    // scale applied by the gallery while paging
    protected Matrix supportMatrix = new Matrix(); // fit-to-view scale plus user zoom and pan
    private final Matrix combinedMatrix = new Matrix();
    /**
     * Package-visible so that ZoomGallery's double tap can toggle between them; both are set in
     * updateBaseMatrix.
     */
    float maxScale;
    float minScale;
    private int imageWidth;
    private int imageHeight;
    /**
     * Cached measured size, compared in updateBaseMatrix so the work is skipped when nothing has
     * changed.
     */
    private int viewWidth;
    private int viewHeight;
    private final float[] matrixValues = new float[9];

    protected Handler handler = new Handler();
    /**
     * Running total already applied by the current ZoomScrollRunnable, so each frame translates
     * only the increment.
     */
    float scrollOffset = 0F;

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override // android.widget.ImageView, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateBaseMatrix();

    }

    @Override // ImageView
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    /**
     * view measure is needed
     */
    private void updateBaseMatrix() {
        // just to make sure view's width and height are not zero
        // otherwise, matrix calculations will be wrong!!!
        Drawable drawable = getDrawable();
        // Without a drawable or a measured size, the image size is set to the view size and the
        // user zoom is cleared, so ZoomGallery treats the view as unzoomed.
        if (drawable == null || getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            imageHeight = viewHeight;
            imageWidth = viewWidth;
            supportMatrix.reset();
            setImageMatrix(getCombinedMatrix());
            centerImage();
            return;
        }
        // check if we really need to recalculate matrix
        if (imageHeight == getDrawable().getIntrinsicHeight() && imageWidth == getDrawable().getIntrinsicWidth() && viewWidth == getMeasuredWidth() && viewHeight == getMeasuredHeight()) {
            // Unchanged drawable and view sizes return early, which keeps the user's current zoom
            // and pan across re-measures.
            return;
        }

        float scale; 
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        
        imageHeight = getDrawable().getIntrinsicHeight();
        imageWidth = getDrawable().getIntrinsicWidth();

        // scale image to fit view
        scale = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);

        minScale = scale;
        // Example: a 1000x800 view and a 2000x1000 image give a fit scale of min(0.5, 0.8) = 0.5
        // and a maxScale of max(0.8, 2) = 2, so the top zoom is never below 2.
        maxScale = Math.max(Math.max((float) viewWidth / imageWidth, (float) viewHeight / imageHeight), 2.0F);
        
        supportMatrix.setScale(scale, scale, this.viewWidth / 2F, this.viewHeight / 2F);
        setImageMatrix(getCombinedMatrix());
        centerImage();
    }

    public final int getImageWidth() {
        return imageWidth;
    }

    public final int getImageHeight() {
        return imageHeight;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    
        // Tracking the first back press is what lets onKeyUp see isTracking.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        
        // A tracked back press that was not cancelled resets the zoom to fit at once, without
        // animation, and is consumed; otherwise back falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.isTracking() && !event.isCanceled() && getScale() > minScale) {
            zoomTo(minScale, getWidth() / 2F, getHeight() / 2F);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Centers the image in the view, but performs no other transformation.
     */
    private void centerImage() {
        RectF rect;

        float tran_width = 0;
        float tran_height = 0;
        // top left point approach
        float leftX = 0, topY = 0;
        // just keep image inside the view
        // hopefully the image is scaled small enough to fit in by now
        rect = new RectF(0, 0, imageWidth, imageHeight);
        // Works on supportMatrix directly, so both translations below move the user matrix.
        Matrix m = supportMatrix;
        m.mapRect(rect);

        topY = -rect.top;
        leftX = -rect.left;
        // First moves the mapped image's top-left corner to the view origin.
        translate(leftX, topY);

        float current_width = imageWidth * getMatrixScale(m);
        float current_height = imageHeight * getMatrixScale(m);

        float width_padding = viewWidth - current_width;
        float height_padding = viewHeight - current_height;

        // Then splits any spare space evenly. Example: a 2000x1000 image at scale 0.5 in a
        // 1000x800 view leaves 0 and 300, so it moves by (0, 150).
        if (width_padding > 0.0f) {
            tran_width = width_padding / 2.0f;
        }
        if (height_padding > 0.0f) {
            tran_height = height_padding / 2.0f;
        }

        LogUtil.debugLog(TAG, "tran_width:" + tran_width + ", tran_height:" + tran_height);

        translate(tran_width, tran_height);
    }

    private float getMatrixScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        LogUtil.debugLog(TAG, "getValue return:" + matrixValues[Matrix.MSCALE_X]);
        // Reading only MSCALE_X works because every change here is a uniform scale or a
        // translation, with no rotation or skew.
        return matrixValues[Matrix.MSCALE_X];
    }

    protected final float getScale() {
        return getMatrixScale(supportMatrix);
    }

    private Matrix getCombinedMatrix() {
        combinedMatrix.set(baseMatrix);
        combinedMatrix.postConcat(supportMatrix);
        return combinedMatrix;
    }

    /**
     * @param scale:     target scale
     * @param focalX
     * @param focalY
     */
    protected final void zoomTo(float scale, float focalX, float focalY) {

        float scaleTo;
        if (scale > maxScale) {
            scaleTo = maxScale;
        } else if (scale < minScale) {
            scaleTo = minScale;
        } else {
            scaleTo = scale;
        }
        float targetScale = scaleTo;
        // Turns the clamped absolute scale into a factor relative to the current one, since
        // postScale multiplies. Example: going from a current 0.5 to a target 0.75 posts a factor
        // of 1.5.
        scale = targetScale / getScale();
        supportMatrix.postScale(scale, scale, focalX, focalY);
        setImageMatrix(getCombinedMatrix());

        RectF rect = new RectF(0, 0, imageWidth, imageHeight);
        Matrix m = supportMatrix;
        m.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        float deltaX = 0, deltaY = 0;
        int viewHeight = getHeight();

        LogUtil.debugLog(TAG, "viewHeight:" + viewHeight + ", height:" + height);
        LogUtil.debugLog(TAG, "rect:" + rect);
        // After scaling, each axis is fitted again: an image smaller than the view is centred, and
        // a larger one has any gap at the near edge closed. Example: with view height 800, an
        // image 1200 high with its top at 50 moves up 50, and one 500 high moves to a top of 150.
        if (height < viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;

        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = getWidth();
        if (width < viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        translate(deltaX, deltaY);
    }

    protected final void animateZoomTo(float scale, float focalX, float focalY) {
        // A step per millisecond, so the runnable reaches the target after 200 ms. Example: going
        // from 0.5 to 2 gives 0.0075 per ms.
        final float step = (scale - getScale()) / 200F;
        final float oldScale = getScale();
        // post a task that animates the zoom
        long startTime = System.currentTimeMillis();

        handler.post(new ZoomScaleRunnable(this, startTime, oldScale, step, focalX, focalY));
    }

    public final void translate(float x, float y) {
        LogUtil.debugLog(TAG, "postTranslate:" + x + ", " + y);
        supportMatrix.postTranslate(x, y);
        setImageMatrix(getCombinedMatrix());
    }

    /**
     * Simply sets the scale in a numeric way. Soundness checking is left to
     * the caller.
     *
     * @param scale
     */
    public final void setBaseScale(float scale) {
        // Replaces rather than adds to the base scale, centred on the image's own middle because
        // baseMatrix is applied before supportMatrix; a value of 1 restores the unscaled image.
        baseMatrix.setScale(scale, scale, imageWidth / 2F, imageHeight / 2F);
        setImageMatrix(getCombinedMatrix());
    }

    protected final void animateScroll(float offset) {
        // Resets the running total so the new runnable starts from zero; offset/200 is pixels per
        // millisecond.
        scrollOffset = 0F;
        long startTime = System.currentTimeMillis();
        handler.post(new ZoomScrollRunnable(this, startTime, offset / 200F));
    }
}
