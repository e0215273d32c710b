/*
 * Draws a vertical stack of rows with a filled bar above each visible row after the first. It can
 * also give every added row the same background resource. The constructor reads the divider and
 * background attributes once. onViewAdded applies the background as rows arrive. dispatchDraw
 * paints the bars after the children, so they lie over them.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renririx.R;

/**
 * A vertical group of setting rows with a divider line between visible rows (attributes dividerPadding,
 * dividerHeight, dividerColor) and, when itemSelector is set, that background on each row.
 */
public class GroupLayout extends LinearLayout {

	private final int dividerPadding;
	private final int dividerHeight;
	private final Paint dividerPaint = new Paint();
	private final int itemSelector;

	public GroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupLayout);
		dividerPadding = a.getDimensionPixelSize(R.styleable.GroupLayout_dividerPadding, 0);
		dividerHeight = a.getDimensionPixelSize(R.styleable.GroupLayout_dividerHeight, 1);
		dividerPaint.setColor(a.getColor(R.styleable.GroupLayout_dividerColor, 0xFFE0E0E0));
		itemSelector = a.getResourceId(R.styleable.GroupLayout_itemSelector, 0);
		a.recycle();
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// A resource id of 0 means the attribute was not set, and the rows keep their own
		// backgrounds.
		if (itemSelector != 0) {
			child.setBackgroundResource(itemSelector);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View previous = null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// GONE rows are skipped and never become previous, so no bar is drawn above the first
			// row that is shown.
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (previous != null) {
				int top = child.getTop();
				// The bar ends at the row's top and is dividerHeight pixels tall (1 by default),
				// so it covers the bottom of the space above the row. dividerPadding shifts only
				// its left end.
				canvas.drawRect(getPaddingLeft() + dividerPadding, top - dividerHeight, getWidth() - getPaddingRight(),
						top, dividerPaint);
			}
			previous = child;
		}
	}
}
