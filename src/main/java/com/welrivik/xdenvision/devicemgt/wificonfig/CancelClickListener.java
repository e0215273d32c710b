/*
 * Title-bar handler: clearing searching makes pollConnectStatus return false so any poll loop
 * ends, then the page closes.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final DeviceWifiListActivity activity;

	CancelClickListener(DeviceWifiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searching = false;
		activity.finish();
	}
}
