/*
 * Dialog button handler that hides the soft keyboard opened for the password field, then returns
 * the activity to its paused display.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class HideInputDialogListener implements DialogInterface.OnClickListener {
    final PlayBackListActivity activity;

    HideInputDialogListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden using the password EditText's window token. Flag 0 asks for no
        // special hide behaviour.
        activity.inputMethodManager.hideSoftInputFromWindow(
                activity.safePwdEditText.getWindowToken(), 0);
        activity.showPausedState();
    }
}
