/*
 * Opens AddAlarmPlanActivity for the time screen's device serial and channel number. The selected
 * plan's weekday is passed as "day" only when a day is selected; otherwise that extra is left out.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.content.Intent;
import android.view.View;

final class AddPlanClickListener implements View.OnClickListener {

	final CameraAlarmTimeOpen owner;
	AddPlanClickListener(CameraAlarmTimeOpen open) {
		super();
		owner = open;
	}

	@Override
	public final void onClick(View view) {
		Intent addPlan = new Intent(owner, AddAlarmPlanActivity.class);
        addPlan.putExtra("deviceSerial", owner.deviceInfo.getDeviceSerial());
        addPlan.putExtra("channelNo", owner.cameraInfo.getChannelNo());
        if(owner.selectedPlan != null){
            addPlan.putExtra("day",owner.selectedPlan.getWeekDay());
        }
        owner.startActivity(addPlan);
	}
}
