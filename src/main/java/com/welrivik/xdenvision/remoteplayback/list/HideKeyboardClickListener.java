package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class HideKeyboardClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.passwordEditText.getWindowToken(), 0);
        activity.onDialogCancelled();
    }

    HideKeyboardClickListener(PlayBackListActivity playbacklistactivity)
    {
        this.activity = playbacklistactivity;
    }

    final PlayBackListActivity activity;
}
