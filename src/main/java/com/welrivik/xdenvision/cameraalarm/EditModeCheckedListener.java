/*
 * Switches the time screen into or out of select mode when its title-bar check button changes,
 * swapping the add view and the delete button.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.view.View;
import android.widget.CompoundButton;

final class EditModeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CameraAlarmTimeOpen owner;
	EditModeCheckedListener(CameraAlarmTimeOpen open) {
		super();
		owner = open;
	}


	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.adapter.setSelectMode(isChecked);
        if(isChecked){
            owner.addPlanView.setVisibility(View.GONE);
            owner.deletePlanButton.setVisibility(View.VISIBLE);
        }else{
            owner.deletePlanButton.setVisibility(View.GONE);
            owner.addPlanView.setVisibility(View.VISIBLE);
        }
        // Runs after the swap so it can hide the add view again, for example when the day already
        // has four periods.
        owner.refreshButtons();
        owner.adapter.notifyDataSetChanged();
	}
}
