/*
 * Closes the intercom screen when the user confirms the dialog shown for error 1952 in
 * onCallError, the call already being refused.
 */
package com.welrivik.xdenvision.pre.videointercom;

import android.content.DialogInterface;

final class CallRefusedListener implements DialogInterface.OnClickListener {
	final VideoIntercomActivity activity;

	CallRefusedListener(VideoIntercomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dia, int which) {
		activity.finish();
	}
}
