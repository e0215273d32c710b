/*
 * Dialog button callback on the loading screen that calls LoadingActivity.startLoginActivity for
 * any button index.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

final class LoadingCancelClickListener implements
		DialogInterface.OnClickListener {
	final LoadingActivity activity;
	
	LoadingCancelClickListener(LoadingActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.startLoginActivity();
	}
}
