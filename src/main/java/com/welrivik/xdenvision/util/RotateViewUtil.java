/*
 * Flips from one child view of a container to another in two chained halves, each lasting
 * animDuration milliseconds. startFlip stores the container and both views in fields and turns the
 * outgoing view away with an accelerating rotation. FlipEndListener then posts FlipBackRunnable,
 * which hides that view, shows the incoming one and turns it in with a decelerating rotation.
 * ResetAnimationListener then clears what both animations left behind. The listeners read the
 * fields, so a new flip started before the last one ends changes the views they act on.
 */
package com.welrivik.xdenvision.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.videogo.widget.Rotate3dAnimation;

/**
 * 2D View旋转切换，视图旋转动画效果。
 * 
 */
public class RotateViewUtil {
	/** 动画时长 */
	private int animDuration = 300;

	/** axisX方向 */
	private float pivotX = 0.0F;

	/** axisY方向 */
	private float pivotY = 0.0F;

	/** the z-depth along the z-axis */
	private float depth = 300F;

	/** 容器视图 */
	private View container;

	/** 面前视图 */
	private View frontView = null;

	/** 背面视图 */
	private View backView = null;

	/** 动画完成后平滑还原动画回调 */
	private final class ResetAnimationListener implements Animation.AnimationListener {
		@Override
		public final void onAnimationEnd(Animation animation) {
			// 重置动画状态
			if (frontView != null && frontView.getAnimation() != null) {
				// Fill-after keeps each view in its final rotated state, so resetting and clearing
				// here drops that leftover transform once the second half ends.
				frontView.getAnimation().reset();
				frontView.clearAnimation();
			}
			if (backView != null && backView.getAnimation() != null) {
				backView.getAnimation().reset();
				backView.clearAnimation();
			}
		}

		@Override
		public final void onAnimationRepeat(Animation animation) {
		}

		@Override
		public final void onAnimationStart(Animation animation) {
		}
	}

	/** 动画事件事件回调，动画回调完成后启动背面视图动画回调事件。 */
	private final class FlipEndListener implements Animation.AnimationListener {
		@Override
		public final void onAnimationEnd(Animation animation) {
			// Posting defers the view swap to the container's message queue, so it runs after this
			// end callback has returned.
			if (container != null) {
				container.post(new FlipBackRunnable());
			}
		}

		@Override
		public final void onAnimationRepeat(Animation animation) {
		}

		@Override
		public final void onAnimationStart(Animation animation) {
		}
	}

	/** 开始启动背面视图动画 */
	private final class FlipBackRunnable implements Runnable {
		@Override
		public final void run() {
			// Both views must be non-null here, and startFlip is the only place that sets them.
			frontView.setVisibility(View.GONE);
			backView.setVisibility(View.VISIBLE);
			backView.requestFocus();

			Rotate3dAnimation rotation = new Rotate3dAnimation(-90.0F, 0.0F, pivotX, pivotY, depth, false);
			rotation.setDuration(animDuration);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			rotation.setAnimationListener(new ResetAnimationListener());

			backView.startAnimation(rotation);
		}
	}

	/**
	 * 开始启动第一个动画，待动画执行完毕后再启动第二个动画， 动画效果为：由0-90度旋转完成后再由-90到0度进行旋转。
	 * 
	 * @param container
	 *            容器视图(含展示的正面与背面视图)
	 * @param rotateOut
	 *            要隐藏的视图
	 * @param rotateIn
	 *            要展示的视图
	 */
	public final void startFlip(View container, View rotateOut, View rotateIn) {
		this.container = container;
		this.frontView = rotateOut;
		this.backView = rotateIn;

		// The pivot is the container's centre: a 720 by 1280 container gives (360, 640), and a
		// container that has not been laid out yet gives (0, 0).
		pivotX = (float) this.container.getWidth() / 2;
		pivotY = (float) this.container.getHeight() / 2;

		Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, pivotX, pivotY, depth, true);
		rotation.setDuration(animDuration);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new FlipEndListener());

		frontView.startAnimation(rotation);
	}

}
