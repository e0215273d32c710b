/*
 * Click handler that finishes the TitleBar's context, which must be an Activity for the cast to
 * succeed.
 */
package com.videogo.widget;

import android.app.Activity;
import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
	final TitleBar titleBar;

	FinishActivityListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onClick(View view) {
		((Activity) this.titleBar.context).finish();
	}
}
