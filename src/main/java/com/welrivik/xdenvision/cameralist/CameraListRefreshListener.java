/*
 * Pull-to-refresh listener for the camera list: on each pull it logs a statistics event, then
 * starts a new CameraListLoadTask on the activity with both arguments true.
 */
package com.welrivik.xdenvision.cameralist;

import android.widget.ListView;

import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.videogo.util.LogUtil;
import com.videogo.widget.pulltorefresh.PullToRefreshListeners;

final class CameraListRefreshListener implements PullToRefreshListeners.OnRefreshListener<ListView> {
    final CameraListActivity activity;

    CameraListRefreshListener(CameraListActivity cameralistactivity) {
        activity = cameralistactivity;
    }

    @Override
    public final void onRefresh(boolean flag) {
        HikStat.onEvent(activity, HikAction.CL_refresh);
        // A fresh inner task instance is built for each pull, bound to the enclosing activity.
        activity.new CameraListLoadTask().execute2(new Boolean[]{
                Boolean.valueOf(true), Boolean.valueOf(true)
        });
        LogUtil.debugLog("CameraListActivity", "onRefresh ....onRefresh.......");
    }
}
