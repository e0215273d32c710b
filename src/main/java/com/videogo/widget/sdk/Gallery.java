/*
 * Lays adapter items out in a horizontal row around the selected position and moves them by touch.
 * Drags reported by the GestureDetector go through scrollChildren, which shifts every child,
 * detaches those that leave the padded area and fills new ones in on the other side; FlingRunnable
 * runs flings and settling moves by feeding the same method one frame at a time. When a gesture or
 * fling ends, scrollIntoSlots animates the selected child into the exact middle. Child index i
 * stands for adapter position firstPosition + i, and every add and detach keeps firstPosition in
 * step with that.
 */
package com.videogo.widget.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Scroller;

import com.renririx.R;

/**
 * A horizontal strip of items with the selected one in the middle. A drag moves the strip, a fling
 * runs on and the strip then settles with an item in the middle, which becomes the selected one. A tap
 * on the selected item is an item click. Attributes: animationDuration, unselectedAlpha, spacing.
 */
public class Gallery extends AbsSpinner implements GestureDetector.OnGestureListener {

	private int spacing = 0;
	private int animationDuration = 400;
	private float unselectedAlpha = 1.0f;
	private final GestureDetector gestureDetector;
	private final FlingRunnable flingRunnable = new FlingRunnable();
	/**
	 * Adapter position under the last ACTION_DOWN, or INVALID_POSITION when the touch hit no item;
	 * tap and long press read it.
	 */
	private int downTouchPosition = INVALID_POSITION;
	private View downTouchView;
	/**
	 * Set by updateSelectedChild; drawn at full alpha while every other child gets
	 * unselectedAlpha.
	 */
	private View selectedChild;

	public Gallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Gallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The detector calls back into this class's onDown, onScroll, onFling, onSingleTapUp and
		// onLongPress.
		gestureDetector = new GestureDetector(context, this);
		gestureDetector.setIsLongpressEnabled(true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Gallery, defStyle, 0);
		animationDuration = a.getInt(R.styleable.Gallery_animationDuration, 400);
		spacing = a.getDimensionPixelOffset(R.styleable.Gallery_spacing, 0);
		unselectedAlpha = a.getFloat(R.styleable.Gallery_unselectedAlpha, 1.0f);
		a.recycle();
		// Without this the framework does not call getChildStaticTransformation, so
		// unselectedAlpha would never be applied.
		setStaticTransformationsEnabled(true);
	}

	/** The item in the middle. */
	public View getCurrentView() {
		// selectedChild stays null until a layout has placed the selected item, so getSelectedView
		// is asked instead.
		return selectedChild != null ? selectedChild : getSelectedView();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		// With unselectedAlpha 0.5, the middle item draws opaque and its neighbours at half
		// opacity.
		t.setAlpha(child == selectedChild ? 1.0f : unselectedAlpha);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		inLayout = true;
		layout();
		inLayout = false;
	}

	/** Lays the items out again around the selected one. */
	void relayout() {
		layout();
	}

	/** The strip has settled: the item in the middle is reported as selected. */
	void refresh() {
		checkSelectionChanged();
		invalidate();
	}

	private void layout() {
		// Runs first so the selection is brought into range of the new item count before it is
		// used below.
		if (dataChanged) {
			handleDataChanged();
		}
		if (itemCount == 0 || adapter == null) {
			resetState();
			return;
		}
		if (nextSelectedPosition >= 0) {
			setSelectedPositionInt(nextSelectedPosition);
		}
		// Each child is parked under its adapter position and detached, so makeAndAddView can
		// reuse the child of the same position while the data is unchanged.
		for (int i = 0; i < getChildCount(); i++) {
			recycler.addScrapView(firstPosition + i, getChildAt(i));
		}
		detachAllViewsFromParent();
		firstPosition = selectedPosition;
		// The selected item is made at x 0, then moved so its center meets the center of the
		// padded width: width 400, no padding and a child 100 wide give an offset of 200 - 50 =
		// 150, spanning 150 to 250.
		View selected = makeAndAddView(selectedPosition, 0, 0, true);
		int childrenLeft = spinnerPadding.left;
		int childrenWidth = getRight() - getLeft() - spinnerPadding.left - spinnerPadding.right;
		selected.offsetLeftAndRight(childrenLeft + childrenWidth / 2 - selected.getWidth() / 2);
		fillToGalleryRight();
		fillToGalleryLeft();
		// Scrapped children that no filled position took back are dropped here.
		recycler.clearScrap();
		invalidate();
		checkSelectionChanged();
		dataChanged = false;
		needSync = false;
		// Keeps the next selection equal to the one just laid out, with needSync already off.
		setNextSelectedPositionInt(selectedPosition);
		updateSelectedChild();
	}

	/**
	 * Adds children at index 0 from right to left, each ending spacing pixels left of the one
	 * before, until the left padding is passed or position 0 is added.
	 */
	private void fillToGalleryLeft() {
		int galleryLeft = getPaddingLeft();
		View prevChild = getChildAt(0);
		int curPosition;
		int curRightEdge;
		if (prevChild != null) {
			curPosition = firstPosition - 1;
			curRightEdge = prevChild.getLeft() - spacing;
		} else {
			curPosition = 0;
			curRightEdge = getRight() - getLeft() - getPaddingRight();
		}
		while (curRightEdge > galleryLeft && curPosition >= 0) {
			// The offset is negative for every item left of the selection, so setUpChild marks
			// none of them selected.
			prevChild = makeAndAddView(curPosition, curPosition - selectedPosition, curRightEdge, false);
			firstPosition = curPosition;
			curRightEdge = prevChild.getLeft() - spacing;
			curPosition--;
		}
	}

	/**
	 * Appends children from left to right, each starting spacing pixels after the last, until the
	 * right padding is passed or the last item is added.
	 */
	private void fillToGalleryRight() {
		int galleryRight = getRight() - getLeft() - getPaddingRight();
		int numChildren = getChildCount();
		View prevChild = getChildAt(numChildren - 1);
		int curPosition;
		int curLeftEdge;
		if (prevChild != null) {
			curPosition = firstPosition + numChildren;
			curLeftEdge = prevChild.getRight() + spacing;
		} else {
			firstPosition = curPosition = itemCount - 1;
			curLeftEdge = getPaddingLeft();
		}
		while (curLeftEdge < galleryRight && curPosition < itemCount) {
			prevChild = makeAndAddView(curPosition, curPosition - selectedPosition, curLeftEdge, true);
			curLeftEdge = prevChild.getRight() + spacing;
			curPosition++;
		}
	}

	private View makeAndAddView(int position, int offset, int x, boolean fromLeft) {
		View child = recycler.getScrapView(position);
		// A scrapped view is returned as is only while the data is unchanged; otherwise it goes to
		// the adapter as the view to convert.
		if (dataChanged || child == null) {
			child = adapter.getView(position, child, this);
		}
		setUpChild(child, offset, x, fromLeft);
		return child;
	}

	private void setUpChild(View child, int offset, int x, boolean fromLeft) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = generateDefaultLayoutParams();
		}
		// Index -1 appends on the right and 0 inserts on the left, which keeps child order equal
		// to position order.
		addViewInLayout(child, fromLeft ? -1 : 0, params, true);
		child.setSelected(offset == 0);
		// The stored width and height specs, less the spinner padding, are combined with the
		// child's own layout size.
		int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
				spinnerPadding.top + spinnerPadding.bottom, params.height);
		int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
				spinnerPadding.left + spinnerPadding.right, params.width);
		child.measure(childWidthSpec, childHeightSpec);
		int width = child.getMeasuredWidth();
		int height = child.getMeasuredHeight();
		int availableHeight = getMeasuredHeight() - spinnerPadding.bottom - spinnerPadding.top;
		// Centers the child vertically: measured height 200 with 10 top and bottom gives 180
		// available, so a child 100 high gets top 10 + 40 = 50.
		int top = spinnerPadding.top + (availableHeight - height) / 2;
		// x is the left edge when filling rightwards and the right edge when filling leftwards.
		int left = fromLeft ? x : x - width;
		child.layout(left, top, left + width, top + height);
	}

	private int getCenterOfGallery() {
		// Width 420 with padding 10 on each side gives 400 / 2 + 10 = 210.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
	}

	private static int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	/** Moves the items by deltaX (negative: to the left), bringing in the ones that come into sight. */
	protected void scrollChildren(int deltaX) {
		if (getChildCount() == 0) {
			return;
		}
		boolean toLeft = deltaX < 0;
		// When the end item would pass the middle the move is shortened, the fling is cut off
		// without settling and a GalleryRefreshTask is posted.
		int limitedDeltaX = getLimitedMotionScrollAmount(toLeft, deltaX);
		if (limitedDeltaX != deltaX) {
			flingRunnable.endFling(false);
			post(new GalleryRefreshTask(this));
		}
		for (int i = getChildCount() - 1; i >= 0; i--) {
			getChildAt(i).offsetLeftAndRight(limitedDeltaX);
		}
		// Detaching first puts the departing children in the scrap, so the fill on the side the
		// row moves away from can reuse them.
		detachOffScreenChildren(toLeft);
		if (toLeft) {
			fillToGalleryRight();
		} else {
			fillToGalleryLeft();
		}
		recycler.clearScrap();
		// During a drag the selection follows whichever item reaches the middle.
		setSelectionToCenterChild();
		invalidate();
	}

	/** The first and last items may not leave the middle. */
	private int getLimitedMotionScrollAmount(boolean motionToLeft, int deltaX) {
		// Moving left, the last item may not pass left of the center; moving right, the first may
		// not pass right of it. If that item is not a child it is far off and the full delta is
		// allowed.
		int extremeItemPosition = motionToLeft ? itemCount - 1 : 0;
		View extremeChild = getChildAt(extremeItemPosition - firstPosition);
		if (extremeChild == null) {
			return deltaX;
		}
		int extremeChildCenter = getCenterOfView(extremeChild);
		int galleryCenter = getCenterOfGallery();
		if (motionToLeft ? extremeChildCenter <= galleryCenter : extremeChildCenter >= galleryCenter) {
			return 0;
		}
		int centerDifference = galleryCenter - extremeChildCenter;
		// Moving left with center 200, last item center 230 and delta -50: the difference is -30
		// and max(-30, -50) = -30, which stops that item exactly in the middle.
		return motionToLeft ? Math.max(centerDifference, deltaX) : Math.min(centerDifference, deltaX);
	}

	/**
	 * Moving left, children whose right edge is left of the left padding are counted from index 0;
	 * moving right, those whose left edge is right of the right padding are counted back from the
	 * end, start ending at the lowest one.
	 */
	private void detachOffScreenChildren(boolean toLeft) {
		int numChildren = getChildCount();
		int start = 0;
		int count = 0;
		if (toLeft) {
			int galleryLeft = getPaddingLeft();
			for (int i = 0; i < numChildren; i++) {
				View child = getChildAt(i);
				if (child.getRight() >= galleryLeft) {
					break;
				}
				count++;
				recycler.addScrapView(firstPosition + i, child);
			}
		} else {
			int galleryRight = getWidth() - getPaddingRight();
			for (int i = numChildren - 1; i >= 0; i--) {
				View child = getChildAt(i);
				if (child.getLeft() <= galleryRight) {
					break;
				}
				start = i;
				count++;
				recycler.addScrapView(firstPosition + i, child);
			}
		}
		detachViewsFromParent(start, count);
		// Only a removal on the left lowers the indices of the remaining children, so only then
		// does firstPosition grow by count.
		if (toLeft) {
			firstPosition += count;
		}
	}

	/** The item nearest the middle becomes the selected one. */
	private void setSelectionToCenterChild() {
		View selView = selectedChild;
		if (selView == null) {
			return;
		}
		int galleryCenter = getCenterOfGallery();
		// Nothing changes while the selected child still spans the center.
		if (selView.getLeft() <= galleryCenter && selView.getRight() >= galleryCenter) {
			return;
		}
		int closestEdgeDistance = Integer.MAX_VALUE;
		int newSelectedChildIndex = 0;
		// Scanning right to left, the first child spanning the center wins; otherwise the child
		// with the edge nearest it, where a tie goes to the rightmost: children 0 to 180 and 190
		// to 370 with center 185 are both 5 away, so index 1 is kept.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child.getLeft() <= galleryCenter && child.getRight() >= galleryCenter) {
				newSelectedChildIndex = i;
				break;
			}
			int childClosestEdgeDistance = Math.min(Math.abs(child.getLeft() - galleryCenter),
					Math.abs(child.getRight() - galleryCenter));
			if (childClosestEdgeDistance < closestEdgeDistance) {
				closestEdgeDistance = childClosestEdgeDistance;
				newSelectedChildIndex = i;
			}
		}
		int newPos = firstPosition + newSelectedChildIndex;
		if (newPos != selectedPosition) {
			setSelectedPositionInt(newPos);
			setNextSelectedPositionInt(newPos);
			updateSelectedChild();
		}
	}

	private void updateSelectedChild() {
		View old = selectedChild;
		// Null when the selected position is not laid out; the previous child's flags then stay as
		// they are.
		selectedChild = getChildAt(selectedPosition - firstPosition);
		if (selectedChild == null) {
			return;
		}
		selectedChild.setSelected(true);
		selectedChild.setFocusable(true);
		if (old != null && old != selectedChild) {
			old.setSelected(false);
			old.setFocusable(false);
		}
	}

	/** Moves the strip so that the selected item is in the middle. */
	private void scrollIntoSlots() {
		if (getChildCount() == 0 || selectedChild == null) {
			return;
		}
		// Positive when the selected child lies left of the middle, so the row must move right by
		// that many pixels.
		int scrollAmount = getCenterOfGallery() - getCenterOfView(selectedChild);
		if (scrollAmount != 0) {
			flingRunnable.startUsingDistance(scrollAmount);
		} else {
			// Already centered: no animation is started, only the refresh task is posted.
			post(new GalleryRefreshTask(this));
		}
	}

	private boolean scrollToChild(int childPosition) {
		View child = getChildAt(childPosition);
		if (child != null) {
			flingRunnable.startUsingDistance(getCenterOfGallery() - getCenterOfView(child));
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees the event first; on up or cancel the row settles here only if no fling
		// runs, since a running fling settles when it ends.
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (flingRunnable.scroller.isFinished()) {
				scrollIntoSlots();
			}
			if (downTouchView != null) {
				downTouchView.setPressed(false);
			}
			setPressed(false);
		}
		return handled;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A touch halts a running fling where it is, without settling.
		flingRunnable.stop(false);
		downTouchPosition = pointToPosition((int) e.getX(), (int) e.getY());
		if (downTouchPosition >= 0) {
			// The touched position is turned into a child index by subtracting firstPosition.
			downTouchView = getChildAt(downTouchPosition - firstPosition);
			downTouchView.setPressed(true);
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (downTouchPosition >= 0) {
			scrollToChild(downTouchPosition - firstPosition);
			// A tap brings the item to the middle, and it counts as a click only if that item was
			// already selected.
			if (downTouchPosition == selectedPosition) {
				performItemClick(downTouchView, downTouchPosition, adapter.getItemId(downTouchPosition));
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (getParent() != null) {
			// Keeps the parent from taking over the gesture once the row is dragged.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// distanceX is positive when the finger moves left, so it is negated to give the
		// children's movement.
		scrollChildren(-1 * (int) distanceX);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (downTouchPosition >= 0) {
			performLongClick();
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Negated to match run, which moves the children by lastFlingX minus the scroller's x.
		flingRunnable.startUsingVelocity((int) -velocityX);
		return true;
	}

	/** Runs a fling or a settling move of the strip, one animation frame at a time. */
	private final class FlingRunnable implements Runnable {
		final Scroller scroller = new Scroller(getContext());
		private int lastFlingX;

		void startUsingVelocity(int initialVelocity) {
			if (initialVelocity == 0) {
				return;
			}
			// Dropping pending frames leaves only one frame chain posted.
			removeCallbacks(this);
			// A fling to the right gives a negative velocity, so x falls and starts at
			// Integer.MAX_VALUE to have room; each frame's delta lastFlingX - x is then positive
			// and the children move right.
			int initialX = initialVelocity < 0 ? Integer.MAX_VALUE : 0;
			lastFlingX = initialX;
			scroller.fling(initialX, 0, initialVelocity, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
			post(this);
		}

		void startUsingDistance(int distance) {
			if (distance == 0) {
				return;
			}
			removeCallbacks(this);
			lastFlingX = 0;
			// The scroller runs from 0 to -distance, so the per-frame deltas add up to +distance:
			// for distance 30, x reaches -30 and the children move 30 pixels right in total.
			scroller.startScroll(0, 0, -distance, 0, animationDuration);
			post(this);
		}

		void stop(boolean scrollIntoSlots) {
			removeCallbacks(this);
			endFling(scrollIntoSlots);
		}

		void endFling(boolean scrollIntoSlots) {
			// Forcing the finish makes isFinished true, which onTouchEvent checks before settling.
			scroller.forceFinished(true);
			if (scrollIntoSlots) {
				scrollIntoSlots();
			}
		}

		@Override
		public void run() {
			if (itemCount == 0) {
				endFling(true);
				return;
			}
			boolean more = scroller.computeScrollOffset();
			int x = scroller.getCurrX();
			int delta = lastFlingX - x;
			// Clamped so one frame never shifts the row by the whole padded width in either
			// direction.
			if (delta > 0) {
				delta = Math.min(getWidth() - getPaddingLeft() - getPaddingRight() - 1, delta);
			} else {
				delta = Math.max(-(getWidth() - getPaddingRight() - getPaddingLeft() - 1), delta);
			}
			scrollChildren(delta);
			// More frames repost this runnable; once the scroller is done the row settles with
			// endFling(true).
			if (more) {
				lastFlingX = x;
				post(this);
			} else {
				endFling(true);
			}
		}
	}
}
