/*
 * Click listener whose only action is to call resetToPortrait on PlayBackListActivity. The clicked
 * view is ignored.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final PlayBackListActivity activity;

    RefreshClickListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetToPortrait();
    }
}
