/*
 * Click handler that calls the activity's openShareInbox, whatever view was clicked.
 */
package com.welrivik.xdenvision.cameralist;

import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener {
    final CameraListActivity activity;

    RetryClickListener(CameraListActivity cameralistactivity) {
        activity = cameralistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.openShareInbox();
    }
}
