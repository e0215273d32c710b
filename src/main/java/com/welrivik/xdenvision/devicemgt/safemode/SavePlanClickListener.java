/*
 * Handles the confirm button of DeviceSafeModePlanSetActivity. It refuses a plan that clashes with
 * another; otherwise it builds the proposed plan list and hands it to SavePlanTask with the
 * activity's openMode.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.app.AlertDialog;
import android.view.View;

import com.videogo.device.DeviceSafeModePlan;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.List;

final class SavePlanClickListener implements View.OnClickListener {
	
	final DeviceSafeModePlanSetActivity activity;
	
	SavePlanClickListener(DeviceSafeModePlanSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean duplicate = activity.isPlanDuplicate();
		// A clash only shows a notice: nothing is saved and the screen stays open.
		if (duplicate){
			new AlertDialog.Builder(activity)
			.setMessage(R.string.safemode_plan_duplicate)
			.setPositiveButton(R.string.i_know, null)
			.show();
		} else {
			// Works on a copy of the list. openMode 1 appends the plan and any other value
			// replaces the entry at planIndex, so the activity's plans list is not changed here.
			List<DeviceSafeModePlan> newPlans = new ArrayList<>(activity.plans);
			if (activity.openMode ==1) { //添加
				newPlans.add(activity.plan);
			} else { //修改
				newPlans.set(activity.planIndex, activity.plan);
			}
			new SavePlanTask(this, activity, activity.deviceInfo.getDeviceSerial(), activity.openMode).execute2(newPlans);
		}
	}
}
