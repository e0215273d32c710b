/*
 * Retry callback: closes the dialog unless the activity is finishing, then rechecks connectivity
 * and either shows the network error again or calls onResendRequested.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

import com.videogo.util.ConnectionDetector;

final class BaseVerifyNetworkRetryListener implements DialogInterface.OnClickListener {
	final BaseVerifyActivity activity;

	BaseVerifyNetworkRetryListener(BaseVerifyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (!activity.isFinishing())
			dialog.dismiss();
		if (!ConnectionDetector.isNetworkAvailable(activity))
			activity.showNetworkError();
		else
			activity.onResendRequested();
	}
}
