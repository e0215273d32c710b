/*
 * Scroll listener for PinnedSectionListView. Each callback is first forwarded to the list's own
 * scrollListener if one is set, and onScroll then decides which section header to pin. A first
 * visible row of a pinned type is pinned once it has moved off the top padding. Otherwise the
 * section position found for that row is pinned, and pinning is cleared when none is found.
 */
package com.videogo.widget;

import android.widget.AbsListView;
import android.widget.ListAdapter;

final class PinnedScrollListener implements AbsListView.OnScrollListener {

	final PinnedSectionListView listView;

	PinnedScrollListener(final PinnedSectionListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (this.listView.scrollListener != null) {
			this.listView.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public final void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		if (this.listView.scrollListener != null) {
			this.listView.scrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
		final ListAdapter adapter = this.listView.getAdapter();
		// With no adapter or no visible rows there is nothing to pin. This return also ensures
		// getChildAt(0) below has a child.
		if (adapter == null || visibleItemCount == 0) {
			return;
		}
		if (PinnedSectionListView.isPinnedViewType(adapter,
				adapter.getItemViewType(firstVisibleItem))) {
			// first visible item is a section
			if (this.listView.getChildAt(0).getTop() != this.listView
					.getPaddingTop()) {
				// A section row scrolling past the top padding gets pinned. A row sitting exactly
				// at the padding shows itself, so the pinned copy is cleared.
				this.listView.pinSection(firstVisibleItem, firstVisibleItem,
						visibleItemCount);
			} else {
				this.listView.clearPinnedSection();
			}
		} else {
			// A negative result is treated as no section for this row.
			final int position = this.listView.findSectionPosition(firstVisibleItem);
			if (position >= 0) {
				this.listView.pinSection(position, firstVisibleItem,
						visibleItemCount);
			} else {
				this.listView.clearPinnedSection();
			}
		}
	}
}
