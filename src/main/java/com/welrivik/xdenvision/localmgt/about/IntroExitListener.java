/*
 * Click listener that closes the service intro activity it was built with, whichever view was
 * clicked.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.view.View;

final class IntroExitListener implements View.OnClickListener {
	final HikServiceIntroActivity activity;

	IntroExitListener(HikServiceIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
