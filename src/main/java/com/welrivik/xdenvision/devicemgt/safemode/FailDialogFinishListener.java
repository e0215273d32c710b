/*
 * Dismisses the modify-failure dialog if the activity is not already finishing, then reports
 * RESULT_OK and finishes SetNewSafeModeActivity. showModifyFailDialog attaches it to the button
 * labeled cancel.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.app.Activity;
import android.content.DialogInterface;

final class FailDialogFinishListener implements
		android.content.DialogInterface.OnClickListener {

	final SetNewSafeModeActivity activity;

	FailDialogFinishListener(SetNewSafeModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
