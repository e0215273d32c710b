/*
 * Animator listener for HeaderBounceScrollView's bounce. It sets the view's state to 3 while the
 * animation runs, then sets it to 1 and calls resetHeader when it ends. A cancel leaves the state
 * as it is.
 */
package com.videogo.widget;

import android.animation.Animator;

final class BounceAnimatorListener implements Animator.AnimatorListener {
	final HeaderBounceScrollView scrollView;

	BounceAnimatorListener(HeaderBounceScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		this.scrollView.state = 3;
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		this.scrollView.state = 1;
		this.scrollView.resetHeader();
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}
}
