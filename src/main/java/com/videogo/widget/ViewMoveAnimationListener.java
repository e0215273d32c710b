/*
 * Applies each step of a move animation directly to the GestureImageView's position and redraws.
 * Unlike a pan, it does not clamp or update the touch handler's offset.
 */
package com.videogo.widget;

final class ViewMoveAnimationListener implements TranslateListener {
	final GestureTouchHandler gestureHandler;
	final GestureImageView imageView;

	ViewMoveAnimationListener(GestureTouchHandler gestureHandler, GestureImageView imageView) {
		this.gestureHandler = gestureHandler;
		this.imageView = imageView;
	}

	@Override
	public final void onTranslate(float translateX, float translateY) {
		this.imageView.setPosition(translateX, translateY);
		this.imageView.postInvalidate();
	}
}
