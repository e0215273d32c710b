/*
 * Animation listener that deletes one adapter item once its removal animation has played, then
 * refreshes the list and notifies an optional callback. The adapter's locked flag is set when the
 * animation starts and cleared at the end.
 */
package com.videogo.widget;

import android.view.animation.Animation;

final class AdapterScrollEndListener implements Animation.AnimationListener {
	final AnimatedListAdapter adapter;
	final int position;
	final AnimatedListAdapter.AnimationEndListener callback;

	AdapterScrollEndListener(AnimatedListAdapter adapter, int position, AnimatedListAdapter.AnimationEndListener callback) {
		this.adapter = adapter;
		this.position = position;
		this.callback = callback;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.adapter.locked = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.adapter.removeItemAt(this.position);
		this.adapter.notifyDataSetChanged();
		if (this.callback != null)
			this.callback.onFinished();
		// Cleared last, so locked stays set while the callback runs.
		this.adapter.locked = false;
	}
}
