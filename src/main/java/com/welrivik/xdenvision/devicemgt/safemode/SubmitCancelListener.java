/*
 * Cancel button of the confirm-new-code dialog. It dismisses the dialog if the activity is not
 * already finishing, then leaves through onBackPressed without submitting.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.content.DialogInterface;

final class SubmitCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final SetNewSafeModeActivity activity;

	SubmitCancelListener(SetNewSafeModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
		activity.onBackPressed();
	}

}
