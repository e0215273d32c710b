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
		// When F is set it sees every event first, but only E's result is returned.
		if (this.imageView.F != null)
			this.imageView.F.onTouch(view, event);
		return this.imageView.E.onTouch(view, event);
	}
}
