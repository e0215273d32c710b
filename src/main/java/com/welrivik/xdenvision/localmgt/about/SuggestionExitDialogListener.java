/*
 * Dialog button listener that finishes the suggestion activity, whichever button index is passed,
 * so the screen closes after the choice.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.content.DialogInterface;

final class SuggestionExitDialogListener implements DialogInterface.OnClickListener {
	final SuggestionActivity activity;

	SuggestionExitDialogListener(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
