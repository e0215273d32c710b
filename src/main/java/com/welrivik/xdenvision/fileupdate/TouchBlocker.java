/*
 * Swallows every touch event on its view by reporting it handled; the stored activity is not used.
 */
package com.welrivik.xdenvision.fileupdate;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements android.view.View.OnTouchListener
{
	final UploadFilesActivity activity;

	TouchBlocker(UploadFilesActivity activity)
	{
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		return true;
	}
}
