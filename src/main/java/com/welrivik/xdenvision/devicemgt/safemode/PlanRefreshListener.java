package com.welrivik.xdenvision.devicemgt.safemode;

import android.widget.ListView;

final class PlanRefreshListener implements com.videogo.widget.pulltorefresh.PullToRefreshListeners.OnRefreshListener<ListView> {
	
	final DeviceSafeModePlanActivity activity;
	
	PlanRefreshListener(DeviceSafeModePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(boolean isHeader) {
		// Each pull starts a fresh PlanLoadTask, whatever the value of isHeader.
		activity.new PlanLoadTask((byte) 0).execute2();
	}
}
