package com.welrivik.xdenvision.devicemgt.safemode;

import android.widget.ListView;

final class PlanRefreshListener implements com.videogo.widget.pulltorefresh.b.b_2<ListView> {
	
	final DeviceSafeModePlanActivity activity;
	
	PlanRefreshListener(DeviceSafeModePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(boolean isHeader) {
		// Each pull starts a fresh LoadPlansTask, whatever the value of isHeader.
		activity.new LoadPlansTask().execute2();
	}
}
