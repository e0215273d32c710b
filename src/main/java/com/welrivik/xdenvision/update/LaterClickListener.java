/*
 * Handles the later button shown for optional updates: it cancels a running download, resets the
 * status, closes the dialog, and finishes UpdateActivity with RESULT_OK.
 */
package com.welrivik.xdenvision.update;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {
	LaterClickListener(UpdateActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (activity.status == UpdateActivity.Downloading) {
			activity.cancelDownload();
			activity.status = UpdateActivity.DefaultStatus;
		}
		if (activity.isFinishing() == false && activity.dialog != null) {
			activity.dialog.dismiss();
		}
		activity.finish();
	}

	final UpdateActivity activity;
}
