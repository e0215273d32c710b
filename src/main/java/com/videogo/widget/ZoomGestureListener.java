/*
 * Handles double taps and confirmed single taps for GestureTouchHandler. A double tap sets
 * zooming, which makes the handler ignore touches. It then picks a zoom factor and pivot from the
 * image's shape, the device orientation and the scaled size, and runs the zoom animation. A
 * confirmed single tap goes to the click listener unless a zoom is under way.
 */
package com.videogo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
	final GestureTouchHandler gestureHandler;
	final GestureImageView imageView;

	ZoomGestureListener(GestureTouchHandler handler, GestureImageView imageView) {
		this.gestureHandler = handler;
		this.imageView = imageView;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		this.gestureHandler.zooming = true;
		this.gestureHandler.zoomAnimation.reset();
		
		// pick the target zoom and its pivot from the current image state
		float f = 0.0F;
		// The branches depend on isLandscapeImage(), getDeviceOrientation(), getScaledWidth() and
		// getScaledHeight(), compared with zoomLimit and pivotLevel.
		// Most of them pass fit or fill scale divided by the current scale: fitScale 1 at scale 2
		// gives 0.5. The branches that match zoomLimit or pivotLevel exactly pass four times the
		// current scale.
		if (this.gestureHandler.imageView.isLandscapeImage()) {
			// Only an orientation value of exactly 1 takes this branch; any other value goes to
			// the else branch.
			if (this.gestureHandler.imageView.getDeviceOrientation() == 1) {
				// For example, a scaled height of 300 under a zoomLimit of 400 passes
				// fillScale/scale, say 1.5/1 = 1.5, pivoting at the tap's x and the centre y. At
				// or above the limit the code passes fitScale/scale, pivoting at the centre.
				if (this.gestureHandler.imageView.getScaledHeight() < this.gestureHandler.zoomLimit) {
					f = this.gestureHandler.fillScale / this.gestureHandler.scale;
					this.gestureHandler.zoomAnimation.setPivotX(e.getX());
					this.gestureHandler.zoomAnimation.setPivotY(this.gestureHandler.imageView.getCenterY());
				} else {
					f = this.gestureHandler.fitScale / this.gestureHandler.scale;
					this.gestureHandler.zoomAnimation.setPivotX(this.gestureHandler.imageView.getCenterX());
					this.gestureHandler.zoomAnimation.setPivotY(this.gestureHandler.imageView.getCenterY());
				}
			} else {
				int i = this.gestureHandler.imageView.getScaledWidth();
				// Only exact equality with pivotLevel zooms to four times the current scale about
				// the tap point; a width one pixel off takes one of the fitScale branches instead.
				if (i == this.gestureHandler.pivotLevel) {
					f = this.gestureHandler.scale * 4.0F;
					this.gestureHandler.zoomAnimation.setPivotX(e.getX());
					this.gestureHandler.zoomAnimation.setPivotY(e.getY());
				} else if (i < this.gestureHandler.pivotLevel) {
					f = this.gestureHandler.fitScale / this.gestureHandler.scale;
					this.gestureHandler.zoomAnimation.setPivotX(this.gestureHandler.imageView.getCenterX());
					this.gestureHandler.zoomAnimation.setPivotY(e.getY());
				} else {
					f = this.gestureHandler.fitScale / this.gestureHandler.scale;
					this.gestureHandler.zoomAnimation.setPivotX(this.gestureHandler.imageView.getCenterX());
					this.gestureHandler.zoomAnimation.setPivotY(this.gestureHandler.imageView.getCenterY());
				}
			}
		} else {
			if (this.gestureHandler.imageView.getDeviceOrientation() == 1) {
				int i = this.gestureHandler.imageView.getScaledHeight();
				if (i == this.gestureHandler.zoomLimit) {
					f = this.gestureHandler.scale * 4.0F;
					this.gestureHandler.zoomAnimation.setPivotX(e.getX());
					this.gestureHandler.zoomAnimation.setPivotY(e.getY());
				} else if (i < this.gestureHandler.zoomLimit) {
					f = this.gestureHandler.fillScale / this.gestureHandler.scale;
					this.gestureHandler.zoomAnimation.setPivotX(e.getX());
					this.gestureHandler.zoomAnimation.setPivotY(this.gestureHandler.imageView.getCenterY());
				} else {
					f = this.gestureHandler.fillScale / this.gestureHandler.scale;
					this.gestureHandler.zoomAnimation.setPivotX(this.gestureHandler.imageView.getCenterX());
					this.gestureHandler.zoomAnimation.setPivotY(this.gestureHandler.imageView.getCenterY());
				}
			} else {
				if (this.gestureHandler.imageView.getScaledWidth() < this.gestureHandler.pivotLevel) {
					f = this.gestureHandler.fitScale / this.gestureHandler.scale;
					this.gestureHandler.zoomAnimation.setPivotX(this.gestureHandler.imageView.getCenterX());
					this.gestureHandler.zoomAnimation.setPivotY(e.getY());
				} else {
					f = this.gestureHandler.fillScale / this.gestureHandler.scale;
					this.gestureHandler.zoomAnimation.setPivotX(this.gestureHandler.imageView.getCenterX());
					this.gestureHandler.zoomAnimation.setPivotY(this.gestureHandler.imageView.getCenterY());
				}
			}
		}
		// The factor goes to the zoom animation, whose steps reach the handler through
		// ImageZoomListener; zooming stays set until that listener's onZoomEnd.
		this.gestureHandler.zoomAnimation.setScale(f);
		this.imageView.runAnimation(this.gestureHandler.zoomAnimation);
		// Returning true marks the event as consumed, so GestureTouchHandler.onTouch skips its own
		// pan and pinch handling for it.
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		boolean result = false;
		// A tap confirmed while a double-tap zoom is still running is dropped and reported as
		// unhandled.
		if ((!this.gestureHandler.zooming) && (this.gestureHandler.clickListener != null)) {
			this.gestureHandler.clickListener.onClick(this.imageView);
			result = true;
		}
		return result;
	}
}
