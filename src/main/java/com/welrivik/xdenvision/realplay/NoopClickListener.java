/*
 * Dialog button handler with no action of its own.
 */
package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {

	NoopClickListener(MultiRealPlayActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {}

	/**
	 * Held as passed in; onClick does not read it.
	 */
	private MultiRealPlayActivity activity;
}
