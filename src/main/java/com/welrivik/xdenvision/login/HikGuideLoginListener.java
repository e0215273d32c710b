/*
 * Login button on the guide screen: opens LoginActivity and finishes HikGuideActivity, so back
 * does not return to the guide.
 */
package com.welrivik.xdenvision.login;

import android.content.Intent;
import android.view.View;

final class HikGuideLoginListener implements View.OnClickListener {
	final HikGuideActivity activity;
	
	HikGuideLoginListener(HikGuideActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
