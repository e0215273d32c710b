/*
 * Click listener that keeps the calendar activity passed to its constructor and forwards every
 * click to that activity's onBackPressed().
 */
package com.welrivik.xdenvision.remoteplayback.list.calendar;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final RemoteListCalendarActivity activity;

    BackClickListener(RemoteListCalendarActivity remoteListCalendarActivity) {
        super();
        activity = remoteListCalendarActivity;
    }

    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
