/*
 * Retry button of the unlock-failure dialog: asks the activity's presenter to unlock again, the
 * same call the unlock button makes.
 */
package com.welrivik.xdenvision.pre.videointercom;

import android.content.DialogInterface;

final class RetryUnlockListener implements DialogInterface.OnClickListener {
	final VideoIntercomActivity activity;

	RetryUnlockListener(VideoIntercomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dia, int which) {
		activity.playController.unlock();
	}
}
