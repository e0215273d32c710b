/*
 * Click handler that opens the remote list calendar through
 * RemotePlayBackActivity.openRemoteListCalendar, whatever view was clicked;
 * PrimaryControlClickListener does the same.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.view.View;

final class SecondaryControlClickListener implements android.view.View.OnClickListener { //回放控制按钮点击监听

    final RemotePlayBackActivity activity;

    SecondaryControlClickListener(RemotePlayBackActivity remoteplaybackactivity) {
        activity = remoteplaybackactivity;
    }

    @Override
    public final void onClick(View view) {
        RemotePlayBackActivity.openRemoteListCalendar(activity);
    }
}
