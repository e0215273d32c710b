/*
 * Feeds each animated value of a ValueAnimator to HeaderBounceScrollView.updateHeaderHeight; the
 * animator must produce Integer values or the cast fails.
 */
package com.videogo.widget;

import android.animation.ValueAnimator;

final class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final HeaderBounceScrollView scrollView;

	BounceUpdateListener(HeaderBounceScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		this.scrollView.updateHeaderHeight(((Integer) animator.getAnimatedValue()).intValue());
	}
}
