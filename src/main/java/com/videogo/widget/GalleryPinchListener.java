/*
 * Turns a two-finger pinch on a PreviewGallery into a zoom of the gallery's selected
 * MatrixImageView2. It scales from the image scale captured at touch-down by the ratio of the
 * current finger distance to the first distance seen in the gesture.
 */
package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;

final class GalleryPinchListener implements View.OnTouchListener {

	final PreviewGallery gallery;
	float startDistance;
	float startScale;

	GalleryPinchListener(final PreviewGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		final View selectedView = this.gallery.getSelectedView();
		if (selectedView instanceof MatrixImageView2) {
			// Updates the gallery's shared selectedImage field on every touch event while the
			// selected view is a MatrixImageView2.
			this.gallery.selectedImage = (MatrixImageView2) selectedView;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.startDistance = 0;
				this.startScale = this.gallery.selectedImage.getCurrentScale();
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
				final float x = event.getX(0) - event.getX(1); //NOSONAR
				final float y = event.getY(0) - event.getY(1); // NOSONAR
				final float distance = (float) Math.sqrt(x * x + y * y);
				// The first two-finger move only records the baseline distance, and zooming starts
				// on the next move. For example, a 100 px baseline, a 150 px current distance and
				// a start scale of 1.2 give zoomTo(1.8), which zoomTo then clamps.
				if (this.startDistance == 0) {
					this.startDistance = distance;
					return false;
				}
				final float scale = distance / this.startDistance;
				this.gallery.selectedImage.zoomTo(this.startScale * scale,
						event.getX(1) + x, event.getY(1) + y);
			}
		}
		// Always returns false, so the touch is never consumed here and still reaches the
		// gallery's own handling.
		return false;
	}

}
