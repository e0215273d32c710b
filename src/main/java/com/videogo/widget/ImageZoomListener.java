/*
 * Applies zoom-animation steps to GestureTouchHandler and ignores any step outside
 * minScale..maxScale. When the zoom ends it clears zooming so touches resume, then calls
 * finishGesture to settle the image.
 */
package com.videogo.widget;

final class ImageZoomListener implements ZoomListener {
	final GestureTouchHandler gestureHandler;

	ImageZoomListener(GestureTouchHandler gestureHandler) {
		this.gestureHandler = gestureHandler;
	}

	@Override
	public final void onZoom(float f, float f1, float f2) {
		if ((f <= this.gestureHandler.maxScale) && (f >= this.gestureHandler.minScale)) {
			this.gestureHandler.setScale(f, f1, f2);
		}
	}

	@Override
	public final void onZoomEnd() {
		this.gestureHandler.zooming = false;
		this.gestureHandler.finishGesture();
	}
}
