/*
 * Dismisses the modify-failure dialog if the activity is not already finishing, then finishes
 * SetNewSafeModeActivity without setting a result. showModifyFailDialog attaches it to the retry
 * button.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.content.DialogInterface;

final class FailDialogCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final SetNewSafeModeActivity activity;

	FailDialogCancelListener(SetNewSafeModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
		activity.finish();
	}

}
