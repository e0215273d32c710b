/*
 * Dialog button callback that calls LoadingActivity.getUserPrefix again for any button index
 * pressed.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

final class LoadingRetryListener implements DialogInterface.OnClickListener {
	final LoadingActivity activity;
	
	LoadingRetryListener(LoadingActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.getUserPrefix();
	}
}
