/*
 * Dialog button handler that returns the owning playback list activity to its paused state through
 * showPausedState, whichever button was pressed.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.showPausedState();
    }

    DismissClickListener(PlayBackListActivity playbacklistactivity)
    {
        activity = playbacklistactivity;
    }

    final PlayBackListActivity activity;
}
