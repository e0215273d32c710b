/*
 * Dialog button handler that passes any click, whichever button it was, to
 * PlayBackListActivity.access$11500 with the activity it was built with.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class RefreshClickListener2
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        PlayBackListActivity.access$11500(activity);
    }

    RefreshClickListener2(PlayBackListActivity playbacklistactivity)
    {
        activity = playbacklistactivity;
    }

    final PlayBackListActivity activity;
}
