/*
 * Cancel button of the unlock-failure dialog: only closes the dialog and leaves the call screen
 * and its state as they are.
 */
package com.welrivik.xdenvision.pre.videointercom;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final VideoIntercomActivity activity;

	DismissDialogListener(VideoIntercomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dia, int which) {
		dia.dismiss();
	}
}
