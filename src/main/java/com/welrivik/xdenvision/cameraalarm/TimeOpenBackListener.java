/*
 * Passes the title-bar back tap to the time screen's onBackPressed, so it acts like the system
 * back key.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.view.View;

final class TimeOpenBackListener implements View.OnClickListener {

	
	final CameraAlarmTimeOpen owner;
	TimeOpenBackListener(CameraAlarmTimeOpen open) {
		owner = open;
	}
	@Override
	public final void onClick(View v){
		owner.onBackPressed();
	}
}
