/*
 * Fits a PinnedSectionListView into PullToRefreshBase the same way: the base constructor calls
 * createRefreshableView, and ListViews answers whether the list is at its first or last row before
 * a pull starts.
 */
package com.videogo.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.videogo.widget.PinnedSectionListView;

/** A {@link PinnedSectionListView} refreshed by pulling it from its start or end. */
public class PullToRefreshPinnedSectionListView extends PullToRefreshBase<PinnedSectionListView> {

	public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedSectionListView listView = new PinnedSectionListView(context, attrs);
		// The attributes also carry this layout's id, which is cleared on the inner list so the
		// two do not share it.
		listView.setId(View.NO_ID);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return ListViews.isFirstItemVisible(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return ListViews.isLastItemVisible(getRefreshableView());
	}
}
