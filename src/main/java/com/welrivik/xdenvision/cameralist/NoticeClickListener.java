/*
 * Click handler for the notice banner that records a statistics event and then asks the activity
 * to open the advertised page.
 */
package com.welrivik.xdenvision.cameralist;

import android.view.View;

import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;

final class NoticeClickListener implements android.view.View.OnClickListener {

    final CameraListActivity activity;

    NoticeClickListener(CameraListActivity cameralistactivity) {
        super();
        activity = cameralistactivity;
    }

    @Override
    public final void onClick(View view) {
        HikStat.onEvent(activity, HikAction.SP7_notice);
        activity.goToAdvertise();
    }
}
