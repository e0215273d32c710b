package com.videogo.widget;

/** Moves the picture on after a fling, slower each frame, until it stops. */
public class FlingAnimation implements FrameCallback {

	private static final float FACTOR = 0.95f;
	private static final float THRESHOLD = 10f;

	private float velocityX;
	private float velocityY;
	private MoveListener listener;

	public void setMoveListener(MoveListener listener) {
		this.listener = listener;
	}

	/** Horizontal speed to start with, pixels a second. */
	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	/** Vertical speed to start with, pixels a second. */
	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	@Override
	public boolean onFrame(GestureImageView view, long elapsedMillis) {
		float seconds = elapsedMillis / 1000f;
		float dx = velocityX * seconds;
		float dy = velocityY * seconds;
		velocityX *= FACTOR;
		velocityY *= FACTOR;
		boolean active = Math.abs(velocityX) > THRESHOLD || Math.abs(velocityY) > THRESHOLD;
		if (listener != null) {
			listener.onMove(dx, dy);
		}
		return active;
	}
}
