/*
 * Frame callback that animates a GestureImageView zoom over 200 ms of frame time, accumulated from
 * each frame's millis. The first frame records the image position and scale, computes the scale
 * change for the multiplier set by setScale, and picks a target position. Zooming in uses a vector
 * from the pivot to the image position, and zooming out moves toward the view centre. Each frame
 * interpolates linearly and reports the result to the listener, finishing with onZoomEnd. reset is
 * needed before reuse.
 */
package com.videogo.widget;

import android.graphics.PointF;

public class ZoomAnimation implements FrameCallback {
	private long duration;
	private long elapsed;
	private boolean firstFrame;
	private float scale;
	private float pivotX, pivotY;
	private float startScale;
	private float scaleDelta;
	private float deltaX, deltaY;
	private float startX, startY;
	private ZoomListener listener;

	public ZoomAnimation() {
		firstFrame = true;
		duration = 200;
		elapsed = 0;
	}

	@Override
	public final boolean onFrame(GestureImageView view, long millis) {
		if (firstFrame) {
			firstFrame = false;

			startX = view.getImageX();
			startY = view.getImageY();
			startScale = view.getScale();
			// scale is a multiplier: a start scale of 2 with scale 1.5 gives a delta of 1, so the
			// zoom ends at 3.
			scaleDelta = startScale * scale - startScale;

			if (scaleDelta > 0) {
				VectorF vectorF = new VectorF();
				vectorF.setStart(new PointF(pivotX, pivotY));
				vectorF.setEnd(new PointF(startX, startY));
				vectorF.computeAngle();
				// The vector runs from the pivot to the image position, and its length is
				// multiplied by the same factor before the end point is recomputed. The delta is
				// that new end minus the start.
				vectorF.length = vectorF.computeLength() * this.scale;
				vectorF.computeEndPoint();
				deltaX = vectorF.end.x - startX;
				deltaY = vectorF.end.y - startY;
			} else {
				deltaX = view.getCenterX() - startX;
				deltaY = view.getCenterY() - startY;
			}
		}
		elapsed += millis;
		// Fraction of the duration passed; 50 ms accumulated gives 0.25.
		float alpha = (float) elapsed / duration;
		boolean doNext = alpha < 1;

		float nextScale;
		float nextX;
		float nextY;
		if (doNext) {
			// A frame with alpha 0 reports nothing to the listener.
			if (alpha > 0) {
				nextScale = startScale + (scaleDelta * alpha);
				nextX = startX + (deltaX * alpha);
				nextY = startY + (deltaY * alpha);
				if (listener != null) {
					listener.onZoom(nextScale, nextX, nextY);
				}
			}

		} else {
			// The final frame uses the exact end values rather than an interpolated alpha, and
			// returning false stops the animation.
			nextScale = startScale + scaleDelta;
			nextX = startX + deltaX;
			nextY = startY + deltaY;

			if (listener != null) {
				listener.onZoom(nextScale, nextX, nextY);
				listener.onZoomEnd();
			}
		}
		return doNext;
	}

	/**
	 * Only the first-frame flag and elapsed time are cleared. The scale, pivot and listener carry
	 * over to the next run.
	 */
	public final void reset() {
		firstFrame = true;
		elapsed = 0;
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	public final void setPivotX(float x) {
		this.pivotX = x;
	}

	public final void setPivotY(float y) {
		this.pivotY = y;
	}

	public final void setListener(ZoomListener listener) {
		this.listener = listener;
	}
}
