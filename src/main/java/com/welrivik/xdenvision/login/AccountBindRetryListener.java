/*
 * Dialog button callback that retries the bind by calling AccountBindActivity.bindAccount again,
 * whatever button index is reported.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

final class AccountBindRetryListener implements
		DialogInterface.OnClickListener {
	final AccountBindActivity activity;
	
	AccountBindRetryListener(AccountBindActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.bindAccount();
	}
}
