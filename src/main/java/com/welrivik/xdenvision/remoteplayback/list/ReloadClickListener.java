/*
 * Dialog button handler that runs two activity steps in order: PlayBackListActivity.access$8800
 * with the activity's selected date, then PlayBackListActivity.access$12100.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class ReloadClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // selectedDate is read at click time, so the date current when the button is pressed is
        // used.
        PlayBackListActivity.access$8800(activity, activity.selectedDate);
        PlayBackListActivity.access$12100(activity);
    }

    ReloadClickListener(PlayBackListActivity playbacklistactivity)
    {
        activity = playbacklistactivity;
    }

    final PlayBackListActivity activity;
}
