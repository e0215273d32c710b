/*
 * Dialog button handler that hides the soft keyboard opened for the activity's password field,
 * then returns the activity to its paused state.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class HideKeyboardClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The field's window token identifies the window whose keyboard is closed.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.safePwdEditText.getWindowToken(), 0);
        activity.showPausedState();
    }

    HideKeyboardClickListener(PlayBackListActivity playbacklistactivity)
    {
        this.activity = playbacklistactivity;
    }

    final PlayBackListActivity activity;
}
