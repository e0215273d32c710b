package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;

final class ImageTouchDelegate implements View.OnTouchListener {
	final GestureImageView imageView;

	ImageTouchDelegate(GestureImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// When outerTouchListener is set it sees every event first, but only touchHandler's result is returned.
		if (this.imageView.outerTouchListener != null)
			this.imageView.outerTouchListener.onTouch(view, event);
		return this.imageView.touchHandler.onTouch(view, event);
	}
}
