/*
 * Supplies the pull-to-refresh loading views for the plan list. A header request gets a
 * RefreshHeaderView in header mode, and a footer request gets null, so no footer view is made.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.content.Context;

import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

final class PlanLoadingLayoutCreator extends PullToRefreshBase.LoadingLayoutCreator {
	
	final DeviceSafeModePlanActivity activity;
	
	PlanLoadingLayoutCreator(DeviceSafeModePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout createLoadingLayout(Context context, boolean isHeader) {
		if (isHeader) {
			return new RefreshHeaderView(context, RefreshHeaderView.HeaderMode.MODE_HEADER);
		}
		return null;
	}
}
