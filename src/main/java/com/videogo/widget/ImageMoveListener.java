/*
 * Turns each fling step into a pan by moving the handler's current point by dx, dy and passing the
 * result to translate.
 */
package com.videogo.widget;

final class ImageMoveListener implements MoveListener {
	final GestureTouchHandler gestureHandler;

	ImageMoveListener(GestureTouchHandler gestureHandler) {
		this.gestureHandler = gestureHandler;
	}

	@Override
	public final void onMove(float dx, float dy) {
		this.gestureHandler.translate(this.gestureHandler.currentPoint.x + dx, this.gestureHandler.currentPoint.y + dy);
	}
}
