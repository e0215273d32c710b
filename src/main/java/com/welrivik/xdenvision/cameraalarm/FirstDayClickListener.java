/*
 * Selects position 0 of the sorted week list when the list has it, then redraws. With no entry,
 * the previous selection stays and refreshPlans may pick a default.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.view.View;

final class FirstDayClickListener implements View.OnClickListener {
	final CameraAlarmTimeOpen owner;

	FirstDayClickListener(CameraAlarmTimeOpen open) {
		super();
		owner = open;
	}

	@Override
	public final void onClick(View view) {
		if (owner.planInfo.getWeekPlans() != null
                && owner.planInfo.getWeekPlans().size() > 0) {
            owner.selectedPlan = owner.planInfo.getWeekPlans().get(0);
        }
        owner.refreshPlans();
	}
}
