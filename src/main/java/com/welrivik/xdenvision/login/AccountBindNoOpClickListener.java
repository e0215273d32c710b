/*
 * Dialog button callback tied to AccountBindActivity; a click does nothing here beyond what the
 * dialog itself does.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

final class AccountBindNoOpClickListener implements
		DialogInterface.OnClickListener {
	final AccountBindActivity activity;

	AccountBindNoOpClickListener(AccountBindActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
