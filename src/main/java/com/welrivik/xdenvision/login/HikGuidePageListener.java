/*
 * Reacts to state changes of the guide view by showing HikGuideActivity's bottom layout only in
 * state 4 and hiding it otherwise.
 */
package com.welrivik.xdenvision.login;

import android.view.View;
import android.widget.RelativeLayout;

import com.videogo.util.Utils;
import com.welrivik.xdenvision.widget.HikGuideView;

final class HikGuidePageListener implements HikGuideView.StateChangeListener {
	final HikGuideActivity activity;
	
	HikGuidePageListener(HikGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(int status) {
		// Only state 4 shows the layout, lifted by the guide view's inset, or by Utils.dip2px(activity,
		// 70) when guideView is null.
		if (status == 4) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.guideLayout.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, activity.guideView == null ? Utils.dip2px(activity, 70.0f) : (int) activity.guideView.getInset());
			// The params object is edited in place, so it is set back on the view for the new
			// bottom margin to take effect.
			activity.guideLayout.setLayoutParams(layoutParams);
			activity.guideLayout.setVisibility(View.VISIBLE);
		} else {
			activity.guideLayout.setVisibility(View.GONE);
		}
	}
}
