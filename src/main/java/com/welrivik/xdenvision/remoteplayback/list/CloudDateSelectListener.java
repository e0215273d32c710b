/*
 * Click listener that logs the cloud date-select stats event and then opens the activity's
 * calendar picker.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.view.View;

import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;

final class CloudDateSelectListener implements View.OnClickListener {
    final PlayBackListActivity activity;

    CloudDateSelectListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HikStat.onEvent(activity, HikAction.ACTION_PBACK_CLOUD_datselect);
        // openCalendar is a static helper on the activity that takes the activity itself. The
        // event above is logged on every click, before this call.
        PlayBackListActivity.openCalendar(activity);
    }
}
