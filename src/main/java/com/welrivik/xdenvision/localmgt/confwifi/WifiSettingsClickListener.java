/*
 * Opens the system Wi-Fi settings from the warning dialog. The details screen is not finished, so
 * its name field stays empty until it is created again.
 */
package com.welrivik.xdenvision.localmgt.confwifi;

import android.content.DialogInterface;
import android.content.Intent;

final class WifiSettingsClickListener implements DialogInterface.OnClickListener {
	final GatherWifiInfoActivity activity;

	WifiSettingsClickListener(GatherWifiInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	}
}
