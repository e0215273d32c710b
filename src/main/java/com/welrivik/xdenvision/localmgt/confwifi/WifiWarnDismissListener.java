/*
 * Leaves the Wi-Fi details screen from the warning dialog, dismissing the dialog first only while
 * the activity is not already finishing.
 */
package com.welrivik.xdenvision.localmgt.confwifi;

import android.content.DialogInterface;

final class WifiWarnDismissListener implements DialogInterface.OnClickListener {
	final GatherWifiInfoActivity activity;

	WifiWarnDismissListener(GatherWifiInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
		activity.finish();
	}
}
