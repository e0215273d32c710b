/*
 * Fits a plain ListView into PullToRefreshBase: the base constructor calls createRefreshableView,
 * and each readiness check it makes before a pull is answered by ListViews on that list.
 */
package com.videogo.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView refreshed by pulling it from its start or end. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The list is built from this layout's own attributes, so its id is cleared to keep the
		// two views from sharing it.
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
