/*
 * Forwards a click to the activity's static submitSuggestion helper, passing the activity it
 * holds; the clicked view is not used.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.view.View;

final class SuggestionSubmitClickListener implements View.OnClickListener {
	final SuggestionActivity activity;

	SuggestionSubmitClickListener(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SuggestionActivity.submitSuggestion(activity);
	}
}
