/*
 * Passes a back-control click to CameraAlarmDateSetting's onBackPressed, so it ends the same way
 * as the system back key.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.view.View;

final class DateSettingBackListener implements View.OnClickListener {
	final CameraAlarmDateSetting owner;

	DateSettingBackListener(CameraAlarmDateSetting setting) {
		super();
		owner = setting;
	}

	@Override
	public final void onClick(View v) {
		owner.onBackPressed();
	}
}
