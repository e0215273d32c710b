/*
 * Removes the selected day's periods that are marked through isEnabled, then uploads the whole
 * plan as JSON with DeletePlanTask.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.view.View;

final class DeletePlanClickListener implements View.OnClickListener {
	final CameraAlarmTimeOpen owner;

	DeletePlanClickListener(CameraAlarmTimeOpen open) {
		super();
		owner = open;
	}

	@Override
	public final void onClick(View v) {
		for (int i = 0; i < owner.selectedPlan.getTimePlans().size(); i++) {
			if (owner.selectedPlan.getTimePlans().get(i).isEnabled()) {
				owner.selectedPlan.getTimePlans().remove(i);
				// Stepping i back rechecks the element that shifted into slot i after a removal.
				i--;
			}
		}

		owner.new DeletePlanTask().execute2(new String[] {owner.planInfo.toJson()});
	}
};
