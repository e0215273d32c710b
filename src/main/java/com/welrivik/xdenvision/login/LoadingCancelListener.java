/*
 * Cancel callback that sends the loading screen to startLoginActivity, the same as the dialog's
 * button callback does.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
	final LoadingActivity activity;
	LoadingCancelListener(LoadingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.startLoginActivity();
	}
}
