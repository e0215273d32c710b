/*
 * Switches the multi-screen frame to a new screen count and brings every screen in line with it.
 * The old mode is saved first, then the layout mode and the selection background change. Visible
 * screens that are playing start the stream again, and hidden ones that are playing stop and clear
 * their capture. Last, the frame lays out again and the helper's icons and streams are refreshed.
 */
package com.welrivik.xdenvision.realplay;

import android.content.res.Configuration;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.widget.realplay.ScreenFrameLayout;

class LayoutChangeRunnable implements Runnable
{
	LayoutChangeRunnable(MultiRealPlayActivity activity, int layoutMode)
	{
		this.activity = activity;
		this.layoutMode = layoutMode;
	}

	public void run()
	{
		// Read before setLayoutMode, so screenCount holds the previous mode. Going from 4 to 9
		// leaves screenCount at 4.
		activity.screenCount = activity.frameLayout.getLayoutMode();
		switch (layoutMode){
		case 1:
			activity.frameLayout.setLayoutMode(1);
			// Only mode 1 uses a plain surface colour for the selection; the other modes draw a
			// solid frame.
			activity.frameLayout.setSelectedBackground(R.color.preview_surface_color);
			break;
		case 4:
			activity.frameLayout.setLayoutMode(4);
			activity.frameLayout.setSelectedBackground(R.drawable.ezviz_frame_solid);
			break;
		case 9:
			activity.frameLayout.setLayoutMode(9);
			activity.frameLayout.setSelectedBackground(R.drawable.ezviz_frame_solid);
			break;
		case 16:
			activity.frameLayout.setLayoutMode(16);
			activity.frameLayout.setSelectedBackground(R.drawable.ezviz_frame_solid);
			break;
		case 12:
			activity.frameLayout.setLayoutMode(12);
			// After this case, control falls through to default, which only breaks. A mode not in
			// the list leaves the frame layout as it was.
			activity.frameLayout.setSelectedBackground(R.drawable.ezviz_frame_solid);

		default:
			break;
		}
		for (int i = 0; i < activity.screens.size(); i++)
		{
			RealPlayControl realPlayWindows = activity.screens.get(i);
			// Gets the new mode, not the one saved in screenCount.
			realPlayWindows.applyOrientation(activity.frameLayout.getLayoutMode());
			ScreenFrameLayout screenFrameLayout = realPlayWindows.getScreenLayout();
			if (screenFrameLayout.getScreenId() == activity.frameLayout.getSelectedId()) realPlayWindows.refreshControlIcon();
			if (screenFrameLayout.getVisibility() == View.VISIBLE) {
				// A null password passed here starts the stream again without a typed password.
				if (!realPlayWindows.isStopped()) realPlayWindows.playStream(null);
			}else {
				if (!realPlayWindows.isStopped()) {
					// Stops hidden screens before their capture is cleared.
					realPlayWindows.stopPlay();
					realPlayWindows.clearCapture();
				}
			}
		}
		activity.frameLayout.relayout();
		activity.layoutHelper.updateMultiIcon();
		activity.restartVisibleStreams();
		// The small-screen layout updates only in portrait.
		if(activity.frameLayout.getOrientation() == Configuration.ORIENTATION_PORTRAIT) activity.layoutHelper.updateSmallScreenLayout();
	}

	private MultiRealPlayActivity activity;
	private int layoutMode;
}
