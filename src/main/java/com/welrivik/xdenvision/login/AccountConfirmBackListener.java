/*
 * Click callback that routes a click in AccountConfirmActivity through the activity's normal back
 * handling, onBackPressed.
 */
package com.welrivik.xdenvision.login;

import android.view.View;

final class AccountConfirmBackListener implements View.OnClickListener {
	final AccountConfirmActivity activity;

	AccountConfirmBackListener(AccountConfirmActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
