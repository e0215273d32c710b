/*
 * Routes a click on the suggestion screen's back control to the activity's onBackPressed, so its
 * back handling applies.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.view.View;

final class SuggestionBackClickListener implements View.OnClickListener {
	final SuggestionActivity activity;

	SuggestionBackClickListener(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}

}
