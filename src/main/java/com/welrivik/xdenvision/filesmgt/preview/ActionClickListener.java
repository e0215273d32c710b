/*
 * Forwards a click on whatever view this listener is attached to into the activity's
 * startPlayback.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    ActionClickListener(ImageDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.startPlayback();
    }
}
