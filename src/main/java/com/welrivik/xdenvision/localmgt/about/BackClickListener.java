/*
 * Title-bar back button handler that sends each click to the owning AboutActivity's onBackPressed.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final AboutActivity owner;

	BackClickListener(AboutActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(View v) {
		this.owner.onBackPressed();
	}
}
