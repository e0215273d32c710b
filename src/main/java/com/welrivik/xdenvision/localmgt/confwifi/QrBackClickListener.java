/*
 * Closes the QR screen without setting a result, so the Wi-Fi details screen stays open.
 */
package com.welrivik.xdenvision.localmgt.confwifi;

import android.view.View;

final class QrBackClickListener implements View.OnClickListener {
	final GenQRCode activity;

	QrBackClickListener(GenQRCode activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
