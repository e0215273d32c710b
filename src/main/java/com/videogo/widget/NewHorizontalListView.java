/*
 * Adds a drawable divider between the rows of the horizontal list. dividerWidth returns the same
 * width, so layout leaves gaps of that size, and dispatchDraw paints the divider in each gap.
 * Touches go only to the children; the touch listener, which receives this view, handles the
 * gestures. The static helpers let other classes in the package mark data as changed and stop a
 * fling.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renririx.R;

/**
 * A {@link HorizontalListView} with a divider between rows (android:divider, dividerWidth) that takes
 * its gestures through a touch listener.
 */
public class NewHorizontalListView extends HorizontalListView {

	private Drawable divider;
	private int dividerWidth;

	public NewHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewHorizontalListView);
		divider = a.getDrawable(R.styleable.NewHorizontalListView_android_divider);
		// Without a dividerWidth attribute, the width is the divider's own width. It is 0 when
		// there is no divider or it has no intrinsic width.
		dividerWidth = a.getDimensionPixelSize(R.styleable.NewHorizontalListView_dividerWidth,
				divider == null ? 0 : Math.max(divider.getIntrinsicWidth(), 0));
		a.recycle();
		setOnTouchListener(new HorizontalTouchListener(this));
	}

	@Override
	DataSetObserver createDataObserver() {
		return new HorizontalDataObserver(this);
	}

	@Override
	int dividerWidth() {
		return dividerWidth;
	}

	static void markDataChanged(NewHorizontalListView view) {
		// The next layout then rebuilds the rows at the current scroll offset.
		view.dataChanged = true;
	}

	/** Stops a running fling. */
	static void resetState(NewHorizontalListView view) {
		view.handleDown();
	}

	/**
	 * Clears the pressed look of every row and of the list itself.
	 */
	void clearPressedState() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setPressed(false);
		}
		setPressed(false);
	}

	/** Lays all rows out again from the first. */
	void resetView() {
		resetList();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// the gestures come through HorizontalTouchListener
		return super.dispatchTouchEventWithoutGestures(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (divider != null && dividerWidth > 0) {
			// The loop stops before the last row, so no divider follows it. Each divider fills the
			// gap right of a row, between the top and bottom padding.
			for (int i = 0; i < getChildCount() - 1; i++) {
				View child = getChildAt(i);
				divider.setBounds(child.getRight(), getPaddingTop(), child.getRight() + dividerWidth,
						getHeight() - getPaddingBottom());
				divider.draw(canvas);
			}
		}
	}
}
