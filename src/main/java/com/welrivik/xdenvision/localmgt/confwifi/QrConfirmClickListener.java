/*
 * Sets REQUEST_CODE as the result and closes the QR screen, which makes the Wi-Fi details screen
 * finish as well.
 */
package com.welrivik.xdenvision.localmgt.confwifi;

import android.view.View;

final class QrConfirmClickListener implements View.OnClickListener {
	final GenQRCode activity;

	QrConfirmClickListener(GenQRCode activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(GatherWifiInfoActivity.REQUEST_CODE);
		activity.finish();
	}
}
