/*
 * Click handler that routes a click through the activity's onBackPressed, so the on-screen back
 * button takes the same path as the system back key.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener { //返回按钮点击监听器

    final RemotePlayBackActivity activity;

    BackClickListener(RemotePlayBackActivity remoteplaybackactivity) {
        activity = remoteplaybackactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
