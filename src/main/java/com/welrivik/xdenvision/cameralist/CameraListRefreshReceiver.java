/*
 * Broadcast receiver that logs every action it gets and refreshes the activity's notice banner
 * only for the one camera-list action string it checks.
 */
package com.welrivik.xdenvision.cameralist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.videogo.util.LogUtil;

final class CameraListRefreshReceiver extends BroadcastReceiver {
    final CameraListActivity activity;

    CameraListRefreshReceiver(CameraListActivity cameralistactivity)
    {
        super();
        activity = cameralistactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        LogUtil.debugLog("CameraListActivity", (new StringBuilder("onReceive:")).append(intent.getAction()).toString());
        // Other actions are only logged; the match is exact and case-sensitive.
        if(intent.getAction().equals("com.vedeogo.action.SEND_BROARDCAST_CAMERALIST_ACTION"))
            activity.updateNoticeBanner();
    }
}
