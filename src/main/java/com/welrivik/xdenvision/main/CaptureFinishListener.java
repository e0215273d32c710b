/*
 * Closes the capture activity it was built with whenever the view it listens on is clicked.
 */
package com.welrivik.xdenvision.main;

import android.view.View;

final class CaptureFinishListener implements View.OnClickListener {
    final CaptureActivity activity;
    CaptureFinishListener(CaptureActivity act)
    {
        activity = act;
    }
    public final void onClick(View view) {
         activity.finish();
    }
}
