/*
 * Cancel listener for a dialog of the playback list activity; cancelling does nothing, and
 * onCancel never reads the stored activity.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class CancelDialogListener
    implements android.content.DialogInterface.OnCancelListener
{

    public final void onCancel(DialogInterface dialoginterface)
    {
    }

    CancelDialogListener(PlayBackListActivity playbacklistactivity)
    {
        this.activity = playbacklistactivity;
    }

    final PlayBackListActivity activity;
}
