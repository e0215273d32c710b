/*
 * Confirm button of the confirm-new-code dialog. It dismisses the dialog if the activity is not
 * already finishing, then calls submitPassword, which checks the network and starts the change.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.content.DialogInterface;

final class SubmitConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final SetNewSafeModeActivity activity;

	SubmitConfirmListener(SetNewSafeModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
		activity.submitPassword();
	}

}
