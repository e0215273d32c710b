/*
 * Routes a click on the add-plan screen's back control to that activity's onBackPressed.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.view.View;

final class AddPlanBackListener implements View.OnClickListener {
	final AddAlarmPlanActivity owner;

	AddPlanBackListener(AddAlarmPlanActivity activity) {
		this.owner = activity;
	}

	public final void onClick(View view) {
		owner.onBackPressed();
	}
}
