/*
 * Stretches the first child of the scrolled content while the content is dragged down at its top.
 * On release it animates the header back to the height it had when the drag began. onTouchEvent
 * moves state from idle to pulling and starts a ValueAnimator on release. The animator's listeners
 * receive this view. While state is 3, touches go straight to the ScrollView.
 */
package com.videogo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView with a header (its content's first child) that stretches when the content is pulled
 * down at the top and springs back when let go. States: 1 at rest, 2 pulled, 3 springing back.
 */
public class HeaderBounceScrollView extends ScrollView {

	static final int STATE_IDLE = 1;
	static final int STATE_PULLING = 2;
	static final int STATE_BOUNCING = 3;

	int state = STATE_IDLE;
	private View header;
	private int headerHeight;
	private float startY;

	public HeaderBounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The header is found only when the content is a ViewGroup with at least one child.
		// Otherwise header stays null and touches behave as in a plain ScrollView.
		if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
			header = ((ViewGroup) getChildAt(0)).getChildAt(0);
		}
	}

	void updateHeaderHeight(int height) {
		if (header != null) {
			ViewGroup.LayoutParams params = header.getLayoutParams();
			params.height = height;
			header.setLayoutParams(params);
		}
	}

	/** Back at rest: the header has its own height again. */
	void resetHeader() {
		updateHeaderHeight(headerHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			// The start is taken here as well, because a child that consumes the down event keeps
			// it from reaching onTouchEvent.
			startY = event.getY();
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (header == null || state == STATE_BOUNCING) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float pulled = event.getY() - startY;
				if (getScrollY() == 0 && pulled > 0) {
					if (state != STATE_PULLING) {
						state = STATE_PULLING;
						// The height is read only on entering the pulling state, so it is the rest
						// height the spring returns to.
						headerHeight = header.getHeight();
					}
					// The header grows by half the drag distance: a 200 px pull adds 100 px.
					updateHeaderHeight(headerHeight + (int) (pulled / 2));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == STATE_PULLING) {
					// Animates from the current stretched height back to the saved rest height
					// over 300 ms.
					ValueAnimator animator = ValueAnimator.ofInt(header.getHeight(), headerHeight);
					animator.setDuration(300);
					animator.addUpdateListener(new BounceUpdateListener(this));
					animator.addListener(new BounceAnimatorListener(this));
					animator.start();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}
}
