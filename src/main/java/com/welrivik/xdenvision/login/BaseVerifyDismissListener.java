/*
 * Dialog button callback that dismisses its dialog unless BaseVerifyActivity is already finishing,
 * in which case it leaves the dialog alone.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

final class BaseVerifyDismissListener implements DialogInterface.OnClickListener {
	final BaseVerifyActivity activity;
	
	BaseVerifyDismissListener(BaseVerifyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (!activity.isFinishing())
			dialog.dismiss();
	}
}
