/*
 * Closes the Wi-Fi details screen on click, so its finish override applies the fade-down exit
 * animation.
 */
package com.welrivik.xdenvision.localmgt.confwifi;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final GatherWifiInfoActivity activity;

	CancelClickListener(GatherWifiInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
