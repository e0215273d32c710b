/*
 * Click listener that calls leavePlayback and then finishes PlayBackListActivity.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
    final PlayBackListActivity activity;

    CloseActivityListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Called before finish(), so it runs while the activity is still alive.
        activity.leavePlayback();
        activity.finish();
    }
}
