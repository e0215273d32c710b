/*
 * Runnable that re-applies the bottom layout's visibility from the activity's stored position
 * rather than from a callback state.
 */
package com.welrivik.xdenvision.login;

import android.view.View;
import android.widget.RelativeLayout;

final class HikGuideUpdateRunnable implements Runnable {
	final HikGuideActivity activity;
	
	HikGuideUpdateRunnable(HikGuideActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		// Same rule as the page listener for position 4; guideView may already be cleared by finish().
		if (activity.position == 4) {
			if (activity.guideView == null) {
				return;
			}
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.guideLayout.getLayoutParams();
			// Unlike the page listener there is no 70 dp fallback; a null guideView leaves the
			// layout as it was.
			layoutParams.setMargins(0, 0, 0, (int) activity.guideView.getInset());
			activity.guideLayout.setLayoutParams(layoutParams);
			activity.guideLayout.setVisibility(View.VISIBLE);
		} else {
			activity.guideLayout.setVisibility(View.GONE);
		}
	}
}
