/*
 * Shows adapter rows side by side and keeps only the rows that overlap the view as children.
 * Scrolls and flings set nextX, the wanted scroll offset. Each layout pass drops rows that moved
 * out, adds rows from the adapter at either edge, positions the rest, then stores nextX in
 * currentX. The gesture listener, the data observer and the layout runnable receive this view and
 * work through its package fields and methods.
 */
package com.videogo.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its rows out from left to right and scrolls and flings sideways. Rows that leave the
 * view are kept for reuse.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	/**
	 * leftViewIndex is the adapter position before the first shown row (-1 at the start), and
	 * rightViewIndex the position after the last. maxX stays at Integer.MAX_VALUE until the last
	 * row has been added, so the right end is unbounded until then.
	 */
	int leftViewIndex = -1;
	private int rightViewIndex = 0;
	private int currentX;
	int nextX;
	private int maxX = Integer.MAX_VALUE;
	private int displayOffset = 0;
	private final Scroller scroller;
	final GestureDetector gestureDetector;
	/**
	 * Views removed from either end wait here and are given to the adapter as convertView for the
	 * next row added.
	 */
	private final Queue<View> removedViews = new LinkedList<View>();
	OnItemSelectedListener itemSelectedListener;
	OnItemClickListener itemClickListener;
	OnItemLongClickListener itemLongClickListener;
	boolean dataChanged = false;
	private final DataSetObserver dataObserver = createDataObserver();

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, createGestureListener());
		initView();
	}

	DataSetObserver createDataObserver() {
		return new HorizontalDataObserver2(this);
	}

	GestureDetector.OnGestureListener createGestureListener() {
		return new ListGestureListener(this);
	}

	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = listAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		resetList();
	}

	/** Back to the first row, with all rows laid out again. */
	synchronized void resetList() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
	}

	/** The gap between two rows. */
	int dividerWidth() {
		return 0;
	}

	private void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Rows without layout params wrap their width and fill the height.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// A positive size in the params is used exactly; otherwise the row may be at most as large
		// as the list.
		int heightSpec = params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// After a data change all rows are rebuilt from position 0. nextX takes the old offset, so
		// the rebuilt rows are scrolled back to where the list was.
		if (dataChanged) {
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			nextX = oldCurrentX;
			dataChanged = false;
		}
		// While a fling runs, the scroller supplies the next offset.
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// The offset is clamped to 0..maxX, and reaching either end stops a fling.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// dx is how far the rows move on screen: scrolling from 0 to 30 gives dx -30, which moves
		// every row 30 px left.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		// While a fling is still running, a runnable is posted to lay out again on a later frame.
		if (!scroller.isFinished()) {
			post(new RequestLayoutRunnable(this));
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Rows are added while the right edge, after the move, is still left of the view's right
		// side.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth() + dividerWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// When the adapter's last row is added, maxX becomes the offset that puts that
				// row's right edge at the view's right side. For example, currentX 0, edge 900 and
				// width 600 give 300. A list narrower than the view gets 0.
				maxX = Math.max(currentX + rightEdge - getWidth(), 0);
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// Rows are added before the first while its left edge, after the move, is still right of
		// 0. displayOffset moves left by each added width, so positionItems starts at the new
		// first row.
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth() + dividerWidth();
			leftViewIndex--;
			displayOffset -= child.getMeasuredWidth() + dividerWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// Rows whose right edge moves to 0 or less leave on the left. Their width plus divider is
		// added to displayOffset, so the new first row keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth() + dividerWidth();
			removedViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// Rows whose left edge moves to the view's width or beyond leave on the right.
		// rightViewIndex steps back so those positions are fetched again.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViews.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// Rows are placed one after another from displayOffset, each at its measured size,
			// with top at 0.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth + dividerWidth();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The children see the event first, then the gesture detector. The event counts as handled
		// if either took it.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	final boolean dispatchTouchEventWithoutGestures(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	boolean handleFling(float velocityX) {
		synchronized (this) {
			// The velocity is negated because a swipe to the left (negative velocity) must raise
			// the offset. The fling is bounded to 0..maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	/** A finger came down: a running fling stops. */
	boolean handleDown() {
		scroller.forceFinished(true);
		return true;
	}
}
