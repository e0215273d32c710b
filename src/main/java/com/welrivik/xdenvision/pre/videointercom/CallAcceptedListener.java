/*
 * Closes the intercom screen when the user confirms the dialog shown for error 1954 in
 * onCallError, the call already being accepted.
 */
package com.welrivik.xdenvision.pre.videointercom;

import android.content.DialogInterface;

final class CallAcceptedListener implements DialogInterface.OnClickListener {
	final VideoIntercomActivity activity;

	CallAcceptedListener(VideoIntercomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dia, int which) {
		activity.finish();
	}
}
