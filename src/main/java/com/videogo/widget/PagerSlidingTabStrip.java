/*
 * Draws a sideways-scrolling row of tab views held in one horizontal LinearLayout, with an
 * indicator bar under the current tab, a thin underline across the whole row and vertical dividers
 * between neighbouring tabs. The constructor sets dp-based defaults, then overrides them from the
 * pstsXxx attributes. onDraw reads currentPosition and currentPositionOffset to place the
 * indicator between two tabs. onSaveInstanceState and onRestoreInstanceState carry currentPosition
 * in SavedState so it survives the view being recreated.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.renririx.R;

/**
 * A row of tabs that scrolls sideways, with a line under the current tab and dividers between tabs;
 * attributes pstsXxx set the colours and sizes. The current tab survives a saved state.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Child i of this layout is tab i, because onDraw reads tab edges with getChildAt(position).
	 */
	private final LinearLayout tabsContainer;
	private int tabCount;
	private int currentPosition = 0;
	/**
	 * Blend weight toward the next tab; at 0 the indicator sits exactly under the tab at
	 * currentPosition.
	 */
	private float currentPositionOffset = 0f;

	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private boolean shouldExpand = false;
	private boolean textAllCaps = true;
	private int scrollOffset;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int dividerWidth;
	private int tabBackgroundResId;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stretches the container to the scroll view's width when the tabs together are narrower.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; without this call the indicator, underline and
		// dividers would not be drawn.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// These pixel values are the fallbacks for the attribute reads below; for example, dip(52)
		// at density 2.0 gives 104 px.
		scrollOffset = dip(52);
		indicatorHeight = dip(8);
		underlineHeight = dip(2);
		dividerPadding = dip(12);
		tabPadding = dip(24);
		dividerWidth = dip(1);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
		// The TypedArray must be recycled once all attributes are read.
		a.recycle();

		rectPaint.setStyle(Paint.Style.FILL);
		// Divider width comes only from the 1 dp default; no attribute changes it.
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	private int dip(float value) {
		// The int cast truncates; for example, 1 dp at density 1.5 is 1.5, which becomes 1 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// When tabCount is 0 there is no tab to measure, so getChildAt would give null.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Blends only when part of the way to a neighbour and one exists; the last tab has none.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend of edges; for example, current left 0, next left 200 and offset 0.25
			// give 50.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
		rectPaint.setColor(underlineColor);
		// Spans the container's full width, not just the visible part, because the canvas scrolls
		// with the content.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		dividerPaint.setColor(dividerColor);
		// Draws tabCount - 1 dividers, one at each tab's right edge except the last, inset
		// dividerPadding from the top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The state must be the SavedState built by onSaveInstanceState; the superclass gets back
		// only its own part.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.currentPosition;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState savedState = new SavedState(super.onSaveInstanceState());
		savedState.currentPosition = currentPosition;
		return savedState;
	}

	/**
	 * Wraps the superclass state and adds the current tab index.
	 */
	static class SavedState extends BaseSavedState {
		int currentPosition;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			// Must read in the order writeToParcel writes: superclass state first, then the index.
			currentPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPosition);
		}

		/**
		 * Parcelable requires this static CREATOR to rebuild SavedState from a Parcel.
		 */
		public static final Creator<SavedState> CREATOR = new SavedStateCreator();
	}
}
