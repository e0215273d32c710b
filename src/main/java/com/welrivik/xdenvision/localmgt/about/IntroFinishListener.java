/*
 * Closes the service intro activity on any click by calling finish() on the activity it holds.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.view.View;

final class IntroFinishListener implements View.OnClickListener {
	final HikServiceIntroActivity activity;

	IntroFinishListener(HikServiceIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
