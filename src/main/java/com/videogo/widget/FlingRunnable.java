/*
 * Drives a vertical fling on a MatrixImageView2. It reposts itself to the owner's handler until
 * 200 ms have passed, and each frame moves the image by the distance gained since the previous
 * frame.
 */
package com.videogo.widget;

final class FlingRunnable implements Runnable {

	final MatrixImageView2 owner;
	final float duration;
	final long startTime;
	final float speed;

	FlingRunnable(final MatrixImageView2 owner, final long miliSeconds,
			final float speedY) {
		this.owner = owner;
		// Duration is fixed at 200 ms whatever the caller passes. startTime is the caller's
		// System.currentTimeMillis() reading.
		this.duration = 200;
		this.startTime = miliSeconds;
		this.speed = speedY;
	}

	@Override
	public final void run() {
		// 由已过时间和速度算出本次的偏移量
		long curTime = System.currentTimeMillis();
		// Elapsed time is capped at duration so the last frame lands exactly on speed × 200. For
		// example, speed 1.5 with 250 ms elapsed gives t = 200 and a total offset of 300.
		float t = Math.min(this.duration, curTime - this.startTime);
		this.owner
				.translateBy(0, this.speed * t - this.owner.scrollProgress);
		// scrollProgress holds the total offset applied so far, so the next frame translates only
		// the difference.
		this.owner.scrollProgress = this.speed * t;
		if (t < this.duration) {
			this.owner.handler.post(this);
		}
	}

}
