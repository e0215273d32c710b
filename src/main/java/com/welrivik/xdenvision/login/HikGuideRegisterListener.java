/*
 * Register button on the guide screen: opens RegisterSelectUserType without finishing
 * HikGuideActivity, so the guide stays on the back stack.
 */
package com.welrivik.xdenvision.login;

import android.content.Intent;
import android.view.View;

import com.welrivik.xdenvision.register.RegisterSelectUserType;

final class HikGuideRegisterListener implements View.OnClickListener {
	final HikGuideActivity activity;
	
	HikGuideRegisterListener(HikGuideActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(activity, RegisterSelectUserType.class);
		activity.startActivity(intent);
	}
}
