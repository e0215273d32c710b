/*
 * Clears the suggestion screen's content box by setting its text to an empty string whenever the
 * bound view is clicked.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.view.View;

final class SuggestionClearClickListener implements View.OnClickListener {
	final SuggestionActivity activity;

	SuggestionClearClickListener(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.contentEdit.setText("");
	}
}
