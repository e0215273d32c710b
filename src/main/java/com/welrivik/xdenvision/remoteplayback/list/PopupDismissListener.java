/*
 * Popup dismiss listener that calls restoreWindowAlpha on the activity each time the popup closes,
 * whether by code or by touch.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayBackListActivity activity;

    PopupDismissListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        PlayBackListActivity.restoreWindowAlpha(activity);
    }
}
