/*
 * Click callback that hands any click from its view to BaseVerifyActivity.onCancelVerify.
 */
package com.welrivik.xdenvision.login;

import android.view.View;

final class BaseVerifyClickListener implements View.OnClickListener {
	final BaseVerifyActivity activity;
	
	BaseVerifyClickListener(BaseVerifyActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.onCancelVerify();
	}
}
