/*
 * Animates a MatrixImageView2 zoom by reposting itself on the owner's handler. Each frame calls
 * zoomTo with a scale interpolated linearly over 200 ms around a fixed point.
 */
package com.videogo.widget;

final class ZoomAnimationRunnable implements Runnable {

	final MatrixImageView2 owner;
	final float duration;
	final long startTime;
	final float startScale;
	final float scaleDelta;
	final float targetX;
	final float targetY;

	ZoomAnimationRunnable(final MatrixImageView2 owner,
			final long miliSeconds, final float startScale,
			final float scaleDelta, final float targetX, final float targetY) {
		this.owner = owner;
		this.duration = 200;
		this.startTime = miliSeconds;
		this.startScale = startScale;
		this.scaleDelta = scaleDelta;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	@Override
	public final void run() {
		long curTime = System.currentTimeMillis();
		// t is capped at 200, so the last frame uses startScale + scaleDelta × 200. With
		// animateZoom's per-millisecond step this is the target; for example, 1.0 + 0.005 × 200 =
		// 2.0.
		float t = Math.min(this.duration, curTime - this.startTime);
		// 按已过时间线性插值缩放比例
		float curScale = this.startScale + this.scaleDelta * t;
		// zoomTo clamps the scale and re-fits the edges on every frame.
		this.owner.zoomTo(curScale, this.targetX, this.targetY);
		if (t < this.duration) {
			this.owner.handler.post(this);
		}
	}
}
