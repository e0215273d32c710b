/*
 * Cancel callback for a dialog in AccountBindActivity; it keeps the activity reference, but
 * cancelling does nothing.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

final class AccountBindCancelListener implements
		DialogInterface.OnCancelListener {
	final AccountBindActivity activity;

	AccountBindCancelListener(AccountBindActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
	}
}
