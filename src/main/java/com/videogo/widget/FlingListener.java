package com.videogo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Keeps the speed of the last fling. */
public class FlingListener extends GestureDetector.SimpleOnGestureListener {

	private float velocityX;
	private float velocityY;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		return true;
	}

	/** Horizontal speed of the last fling, pixels a second. */
	public float getVelocityX() {
		return velocityX;
	}

	/** Vertical speed of the last fling, pixels a second. */
	public float getVelocityY() {
		return velocityY;
	}
}
