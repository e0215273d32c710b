/*
 * Click listener that behaves the same as CloudDateSelectListener: it logs the cloud date-select
 * event and opens the activity's calendar picker.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.view.View;

import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;

final class CloudDateSelectTapListener implements View.OnClickListener {
    final PlayBackListActivity activity;

    CloudDateSelectTapListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HikStat.onEvent(activity, HikAction.ACTION_PBACK_CLOUD_datselect);
        // openCalendar is static and takes the activity as its argument.
        PlayBackListActivity.openCalendar(activity);
    }
}
