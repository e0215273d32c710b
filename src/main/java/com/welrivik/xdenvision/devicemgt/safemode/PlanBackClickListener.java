/*
 * Title-bar back button of DeviceSafeModePlanActivity; it goes through onBackPressed, so the
 * activity's normal back handling applies.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.view.View;

final class PlanBackClickListener implements View.OnClickListener {
	
	final DeviceSafeModePlanActivity activity;
	
	PlanBackClickListener(DeviceSafeModePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
