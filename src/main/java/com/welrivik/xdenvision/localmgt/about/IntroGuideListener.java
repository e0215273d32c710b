/*
 * Reacts to guide view state changes on the service intro screen. State 4 hides the close button
 * and shows the guide box, with its bottom margin set to the guide view's inset. Any other state
 * shows the close button and hides the box.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.view.View;
import android.widget.RelativeLayout;

import com.welrivik.xdenvision.widget.HikGuideView;

final class IntroGuideListener implements HikGuideView.StateChangeListener {
	final HikServiceIntroActivity activity;

	IntroGuideListener(HikServiceIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStateChanged(int state) {
		if (state == 4) {
			activity.closeButton.setVisibility(View.GONE);
			RelativeLayout.LayoutParams boxParams = (RelativeLayout.LayoutParams) activity.guideLayout
					.getLayoutParams();
			boxParams.setMargins(0, 0, 0, (int) activity.guideView.getInset());
			activity.guideLayout.setLayoutParams(boxParams);
			activity.guideLayout.setVisibility(View.VISIBLE);
		} else {
			activity.closeButton.setVisibility(View.VISIBLE);
			activity.guideLayout.setVisibility(View.GONE);
		}
	}

}
