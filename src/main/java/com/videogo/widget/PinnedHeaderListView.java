package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws the header of the section at the top over its first rows; the next section
 * pushes it up. The adapter says, for each position, how the header stands ({@link PinnedHeaderAdapter}).
 */
public class PinnedHeaderListView extends ListView {

	/** Implemented by the adapter. */
	public interface PinnedHeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		/** How the header stands when position is the first row shown: PINNED_HEADER_*. */
		int getPinnedHeaderState(int position);

		/** Fills the header for the section of position. */
		void configurePinnedHeader(View header, int position);
	}

	private PinnedHeaderAdapter adapter;
	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The view drawn as the pinned header. */
	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		super.setAdapter(listAdapter);
		adapter = listAdapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) listAdapter : null;
	}

	/** Shows the header for the rows now in sight. */
	public void refreshPinnedHeader() {
		configureHeaderView(getFirstVisiblePosition());
		invalidate();
	}

	/** Places the header for position, the first row shown. */
	public void configureHeaderView(int position) {
		if (headerView == null || adapter == null) {
			return;
		}
		switch (adapter.getPinnedHeaderState(position)) {
			case PinnedHeaderAdapter.PINNED_HEADER_GONE:
				headerVisible = false;
				break;
			case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
				adapter.configurePinnedHeader(headerView, position);
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;
			case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
				View firstView = getChildAt(0);
				int bottom = firstView == null ? headerHeight : firstView.getBottom();
				int y = bottom < headerHeight ? bottom - headerHeight : 0;
				adapter.configurePinnedHeader(headerView, position);
				if (headerView.getTop() != y) {
					headerView.layout(0, y, headerWidth, headerHeight + y);
				}
				headerVisible = true;
				break;
			default:
				break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
