/*
 * Reads the Wi-Fi name, trimmed, and stores it back on the activity. Only if the name is non-empty
 * does it open the QR screen for a result, passing the name and the untrimmed password as extras;
 * an empty name does nothing.
 */
package com.welrivik.xdenvision.localmgt.confwifi;

import android.content.Intent;
import android.view.View;

final class NextClickListener implements View.OnClickListener {
	final GatherWifiInfoActivity activity;

	NextClickListener(GatherWifiInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.ssid = activity.ssidEdit.getText().toString().trim();
		if (!activity.ssid.equals("")) {
			Intent intent = new Intent(activity,GenQRCode.class);
			intent.putExtra(GatherWifiInfoActivity.SSID_EXTRA, activity.ssid);
			intent.putExtra(GatherWifiInfoActivity.PWD_EXTRA, activity.pwdEdit.getText().toString());
			activity.startActivityForResult(intent, GatherWifiInfoActivity.REQUEST_CODE);
		}
	}
}
