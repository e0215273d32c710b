/*
 * Measures its child at its natural size and scrolls the frame with a drag, clamped so the child's
 * edges never pass the frame's. Both measure overrides drop the parent's size limits, so the child
 * can be larger than the frame. onTouchEvent then scrolls by the finger's movement since the last
 * event.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** A frame whose one child may be wider and taller than it; a drag scrolls it both ways. */
public class HVScrollView extends FrameLayout {

	private float lastX;
	private float lastY;

	public HVScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Both specs are UNSPECIFIED, so the child takes the size it wants whatever the frame's
		// size.
		child.measure(unspecified, unspecified);
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		LayoutParams params = (LayoutParams) child.getLayoutParams();
		// A fixed size is kept exactly and WRAP_CONTENT becomes unbounded. Anything else, such as
		// MATCH_PARENT, is sized from the parent's spec as usual.
		int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: params.width == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: getChildMeasureSpec(parentWidthMeasureSpec, widthUsed, params.width);
		int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: params.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: getChildMeasureSpec(parentHeightMeasureSpec, heightUsed, params.height);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getChildCount() == 0) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				View child = getChildAt(0);
				// The scroll range is 0 when the child is no larger than the frame on that axis.
				int maxX = Math.max(0, child.getWidth() - getWidth());
				int maxY = Math.max(0, child.getHeight() - getHeight());
				// The content follows the finger, so moving the finger left scrolls right. For
				// example, scroll 100, last x 300 and new x 280 give 120, which is then clamped to
				// 0..maxX.
				int x = (int) (getScrollX() + lastX - event.getX());
				int y = (int) (getScrollY() + lastY - event.getY());
				scrollTo(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
				lastX = event.getX();
				lastY = event.getY();
				return true;
			default:
				// Every other action is reported handled as well.
				return true;
		}
	}
}
