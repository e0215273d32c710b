/*
 * Deletion task that passes mode 3 to SaveOrDeleteTask. On a true result it drops the selected
 * plan from the activity's list, refreshes the empty view and re-sorts the adapter.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.content.Context;

final class DeletePlanTask extends SaveOrDeleteTask {
	
	final DeletePlanConfirmListener owner;
	
	DeletePlanTask(DeletePlanConfirmListener owner,
			Context context, String deviceSerial) {
		super(context, deviceSerial, 3);
		this.owner = owner;
	}

	@Override
	protected void showResult(Boolean result) {
		super.showResult(result);
		if (result) {
			owner.activity.plans.remove(owner.activity.selectedPosition);
			owner.activity.updateEmptyView();
			owner.activity.adapter.sortPlans();
		}
	}
}
