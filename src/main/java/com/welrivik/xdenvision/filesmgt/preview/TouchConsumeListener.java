/*
 * Returning true marks every touch as handled, so touches never reach the attached view's own
 * handling.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener {
    final ImageDetailActivity activity;

    TouchConsumeListener(ImageDetailActivity a) {
        activity = a;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
