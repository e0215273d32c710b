/*
 * Sends a title-bar back tap to the repeat-day screen's onBackPressed, which builds the day result
 * or shows an alert.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.view.View;

final class IPcDateSettingBackListener implements View.OnClickListener {
	final CameraAlarmDateSettingForIPc owner;

	IPcDateSettingBackListener(CameraAlarmDateSettingForIPc pc) {
		super();
		owner = pc;
	}

	@Override
	public final void onClick(View v) {
		owner.onBackPressed();
	}
}
