/*
 * Submits the device code typed into passwordEditText: hides the keyboard, closes and clears
 * passwordDialog, then starts playback with that text and getPlaybackTime.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class SendTextDialogClickListener implements android.content.DialogInterface.OnClickListener { //提交设备验证码的监听器.

    final RemotePlayBackActivity activity;

    SendTextDialogClickListener(RemotePlayBackActivity remoteplaybackactivity) {
        activity = remoteplaybackactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {

        InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the edit text's window token, and this is done before the
        // dialog is dismissed.
        inputmethodmanager.hideSoftInputFromWindow(activity.passwordEditText.getWindowToken(), 0);
        RemotePlayBackActivity.dismissActivityDialog(activity, activity.passwordDialog);
        RemotePlayBackActivity.clearPasswordDialog(activity);
        // The code is read after the dismiss, from the activity's passwordEditText field.
        activity.startPlayback(activity.passwordEditText.getText().toString(), activity.getPlaybackTime());
    }
}
