package com.videogo.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section rows stay pinned at the top while the rows of their section scroll under
 * them. The adapter says which view types are sections by implementing {@link PinnedSectionListAdapter}.
 */
public class PinnedSectionListView extends ListView {

	/** Implemented by the adapter. */
	public interface PinnedSectionListAdapter {
		/** True when rows of this view type are section headers to pin. */
		boolean isItemViewTypePinned(int viewType);
	}

	OnScrollListener scrollListener;
	private final OnScrollListener pinnedScrollListener = new PinnedScrollListener(this);
	private final DataSetObserver dataSetObserver = new PinnedDataObserver(this);
	private ListAdapter observedAdapter;

	/** The pinned copy of a section row, its position in the list and how far it is pushed up. */
	View pinnedView;
	int pinnedPosition = -1;
	private int pinnedOffset;

	public PinnedSectionListView(Context context) {
		super(context);
		super.setOnScrollListener(pinnedScrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(pinnedScrollListener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		if (listener == pinnedScrollListener) {
			super.setOnScrollListener(listener);
		} else {
			scrollListener = listener;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		observedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		clearPinnedSection();
		super.setAdapter(adapter);
	}

	static boolean isPinnedViewType(ListAdapter adapter, int viewType) {
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionListAdapter && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
	}

	/** The nearest section row at or above the position, or -1. */
	int findSectionPosition(int position) {
		ListAdapter adapter = getAdapter();
		if (adapter == null) {
			return -1;
		}
		for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
			if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Pins the section row at sectionPosition; the next section row in sight pushes it up as it
	 * reaches it.
	 */
	void pinSection(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
		if (pinnedPosition != sectionPosition || pinnedView == null) {
			View recycled = pinnedView;
			pinnedView = null;
			View view = getAdapter().getView(sectionPosition, recycled, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, MeasureSpec.EXACTLY);
			}
			view.measure(widthSpec, heightSpec);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			pinnedView = view;
			pinnedPosition = sectionPosition;
		}
		pinnedOffset = 0;
		ListAdapter adapter = getAdapter();
		int last = Math.min(firstVisibleItem + visibleItemCount, adapter.getCount());
		for (int i = Math.max(sectionPosition + 1, firstVisibleItem); i < last; i++) {
			if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
				View next = getChildAt(i - firstVisibleItem);
				if (next != null) {
					int bottom = getPaddingTop() + pinnedView.getHeight();
					if (next.getTop() < bottom) {
						pinnedOffset = next.getTop() - bottom;
					}
				}
				break;
			}
		}
		invalidate();
	}

	void clearPinnedSection() {
		if (pinnedView != null) {
			pinnedView = null;
			pinnedPosition = -1;
			pinnedOffset = 0;
			invalidate();
		}
	}

	/** Chooses the pinned section again from the rows now in sight. */
	void refreshPinnedSection() {
		clearPinnedSection();
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter.getCount() > 0) {
			int first = getFirstVisiblePosition();
			pinnedScrollListener.onScroll(this, first, getChildCount(), adapter.getCount());
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		post(new PinnedSectionRunnable(this));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			int save = canvas.save();
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
					getPaddingTop() + pinnedView.getHeight());
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			drawChild(canvas, pinnedView, getDrawingTime());
			canvas.restoreToCount(save);
		}
	}
}
