package com.welrivik.xdenvision.localmgt.about;

import android.content.DialogInterface;

/**
 * An empty handler is enough here. It keeps the activity but never uses it.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	DismissClickListener(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// the dialog closes itself when the button is pressed
	}
}
