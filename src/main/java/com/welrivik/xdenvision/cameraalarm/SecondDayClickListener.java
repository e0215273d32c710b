/*
 * Selects position 1 of the sorted week list when the list holds at least two entries, then
 * redraws through refreshPlans.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.view.View;

final class SecondDayClickListener implements View.OnClickListener {
	final CameraAlarmTimeOpen owner;

	SecondDayClickListener(CameraAlarmTimeOpen open) {
		super();
		owner = open;
	}

	@Override
	public final void onClick(View view) {

		if (owner.planInfo.getWeekPlans() != null && owner.planInfo.getWeekPlans().size() > 1) {
            owner.selectedPlan = owner.planInfo.getWeekPlans().get(1);
        }
        owner.refreshPlans();
	}
}
