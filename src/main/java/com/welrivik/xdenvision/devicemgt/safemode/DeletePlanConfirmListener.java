/*
 * Handles the delete-confirm dialog button by building the activity's plan list without the
 * selected plan. It hands that list to a DeletePlanTask for the device's serial.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.content.DialogInterface;

import com.videogo.device.DeviceSafeModePlan;

import java.util.ArrayList;
import java.util.List;

final class DeletePlanConfirmListener implements DialogInterface.OnClickListener {
	
	final DeviceSafeModePlanActivity activity;
	
	DeletePlanConfirmListener(DeviceSafeModePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A copy is sent, so the activity's own list keeps the plan until DeletePlanTask reports
		// success and removes the entry itself.
		List<DeviceSafeModePlan> newPlans = new ArrayList<>(activity.plans);
		newPlans.remove(activity.selectedPosition);
		new DeletePlanTask(this, activity, activity.deviceInfo.getDeviceSerial()).execute2(newPlans);
	}
}
