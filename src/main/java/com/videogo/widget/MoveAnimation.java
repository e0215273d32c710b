/*
 * Moves the picture in a straight line from its position at the first frame to the target over 100
 * ms. Each new centre goes to the TranslateListener. onFrame returns false once the target is
 * reached.
 */
package com.videogo.widget;

/** Moves the picture from where it is to a target point over 100 ms. */
public class MoveAnimation implements FrameCallback {

	private static final long DURATION = 100;

	private boolean firstFrame = true;
	private float startX;
	private float startY;
	private float targetX;
	private float targetY;
	private long elapsed;
	private TranslateListener listener;

	public void setTranslateListener(TranslateListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onFrame(GestureImageView view, long elapsedMillis) {
		if (firstFrame) {
			firstFrame = false;
			startX = view.getImageX();
			startY = view.getImageY();
		}
		elapsed += elapsedMillis;
		// Elapsed time is summed across frames: after 50 ms the point is halfway, and ratio stays
		// at 1 past the end.
		float ratio = Math.min(1f, (float) elapsed / DURATION);
		if (listener != null) {
			listener.onTranslate(startX + (targetX - startX) * ratio, startY + (targetY - startY) * ratio);
		}
		return ratio < 1f;
	}
}
