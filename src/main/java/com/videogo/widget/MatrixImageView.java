/*
 * Keeps its own Matrix as the image matrix. fitPicture sets it to the fitted scale and centre. The
 * pinch listener, the double-tap listener (MatrixGestureListener, which receives this view) and
 * one-finger drags change it. Pinch and drag steps run checkBounds before the matrix is applied. A
 * pinch keeps the zoom between the fitted scale baseScale and four times it, and an optional
 * OnZoomListener hears after each pinch step whether the picture is larger than fitted.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture fits the view and can be zoomed: a double tap zooms in (or back out),
 * a pinch zooms, a drag moves the zoomed picture. A single tap is a click.
 */
public class MatrixImageView extends ImageView {

	/** Told when the picture is zoomed in (onZoomedIn) or back at its fitted size (onZoomedOut). */
	public interface OnZoomListener {
		void onZoomedIn();

		void onZoomedOut();
	}

	interface OnScaleChangedListener {
		void onScaleChanged();
	}

	private static final float DOUBLE_TAP_ZOOM = 2.0f;
	private static final float MAX_ZOOM = 4.0f;

	/**
	 * Every change goes through this matrix and is then passed to setImageMatrix. values is a
	 * reused buffer for reading it.
	 */
	final Matrix matrix = new Matrix();
	float baseScale = 1.0f;
	OnScaleChangedListener scaleListener;
	private final float[] values = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new MatrixGestureListener(this));
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = currentScale();
				float factor = detector.getScaleFactor();
				// The new scale is clamped to baseScale..4 x baseScale and applied as a ratio
				// around the fingers' focus. For example, scale 1.5, factor 3 and base 1 clamp to
				// 4, so the matrix is scaled by 4 / 1.5.
				float target = Math.max(baseScale, Math.min(baseScale * MAX_ZOOM, scale * factor));
				matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
				checkBounds();
				setImageMatrix(matrix);
				if (scaleListener != null) {
					scaleListener.onScaleChanged();
				}
				return true;
			}
		});
	}

	public void setOnZoomListener(final OnZoomListener listener) {
		scaleListener = listener == null ? null : new OnScaleChangedListener() {
			@Override
			public void onScaleChanged() {
				// The small margin keeps rounding errors from reporting a fitted picture as zoomed
				// in.
				if (currentScale() > baseScale * 1.001f) {
					listener.onZoomedIn();
				} else {
					listener.onZoomedOut();
				}
			}
		};
	}

	float currentScale() {
		matrix.getValues(values);
		// Scales in this class are applied equally on both axes, so the x scale stands for the
		// zoom.
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitPicture();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitPicture();
	}

	/** The whole picture, centred and as large as the view allows. */
	private void fitPicture() {
		Drawable drawable = getDrawable();
		// Nothing is fitted until the view has a size and the drawable a positive intrinsic size.
		// onSizeChanged calls it again once the view has been sized.
		if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = drawable.getIntrinsicWidth();
		float dh = drawable.getIntrinsicHeight();
		// A 1000 x 500 picture in a 400 x 400 view gets baseScale min(0.4, 0.8) = 0.4. It is shown
		// at 400 x 200, moved 100 px down.
		baseScale = Math.min(getWidth() / dw, getHeight() / dh);
		matrix.reset();
		matrix.postScale(baseScale, baseScale);
		matrix.postTranslate((getWidth() - dw * baseScale) / 2, (getHeight() - dh * baseScale) / 2);
		setImageMatrix(matrix);
	}

	static void zoomIn(MatrixImageView view) {
		// The factor takes the current scale to DOUBLE_TAP_ZOOM times the fitted one, around the
		// view's centre: at base 0.4 the scale becomes 0.8.
		float factor = DOUBLE_TAP_ZOOM * view.baseScale / view.currentScale();
		view.matrix.postScale(factor, factor, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	void zoomOut() {
		fitPicture();
	}

	/** Keeps the picture on the view: centred on an axis where it is smaller, else without gaps. */
	void checkBounds() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		// On an axis where the picture fits, it is centred. Where it is larger, a gap at the start
		// or end is closed by moving that edge to the view's edge.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A one-finger drag moves the picture only when it is zoomed past the fitted size
				// and no pinch is running.
				if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && currentScale() > baseScale) {
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					checkBounds();
					setImageMatrix(matrix);
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When a finger lifts, tracking continues from the other of the first two fingers,
				// so the next move does not jump.
				int remaining = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(remaining);
				lastY = event.getY(remaining);
				break;
			default:
				break;
		}
		// Every event is consumed, so the detectors keep receiving the whole gesture.
		return true;
	}
}
