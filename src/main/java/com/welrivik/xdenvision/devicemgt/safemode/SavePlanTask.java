/*
 * Save task for added or edited plans. On success it returns the plan with RESULT_OK, adds
 * EXTRA_INDEX when openMode is 2, and closes DeviceSafeModePlanSetActivity.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

final class SavePlanTask extends SaveOrDeleteTask {
	
	final SavePlanClickListener owner;
	
	SavePlanTask(SavePlanClickListener owner, Context context,
			String deviceSerial, int openMode) {
		super(context, deviceSerial, openMode);
		this.owner = owner;
	}

	@Override
	protected final void showResult(Boolean result) {
		super.showResult(result);
		// On failure only the superclass handling runs and the edit screen stays open.
		if (result) {
			Intent intent = new Intent();
			intent.putExtra("com.videogo.EXTRA_DEVICE_SAFEMODE_PLAN", owner.activity.plan);
			if (owner.activity.openMode == 2) {
				intent.putExtra("com.videogo.EXTRA_INDEX", owner.activity.planIndex);
			}
			owner.activity.setResult(Activity.RESULT_OK, intent);
			owner.activity.finish();
		}
	}
}
