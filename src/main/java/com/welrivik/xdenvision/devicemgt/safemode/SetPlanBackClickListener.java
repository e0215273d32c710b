/*
 * Title-bar back button of DeviceSafeModePlanSetActivity; it leaves through onBackPressed, so no
 * save task is started.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.view.View;

final class SetPlanBackClickListener implements View.OnClickListener {
	
	final DeviceSafeModePlanSetActivity activity;
	
	SetPlanBackClickListener(DeviceSafeModePlanSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
