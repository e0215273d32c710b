/*
 * Checks the password typed into the activity's field when the dialog is confirmed. On a match it
 * stores the plain password on the device info, then downloads the given cloud file or, with no
 * file, queries the record list again.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.util.MD5Util;

final class PasswordConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.safePwdEditText.getWindowToken(), 0);
        String password = activity.safePwdEditText.getText().toString();
        // the stored value is compared against the double MD5 of the entered password
        String s = MD5Util.getMD5String(MD5Util.getMD5String(password));
        String stored = activity.cameraInfo.getPasswordMd5();
        // Empty input, a missing stored hash or a mismatch each reopen the retry dialog. The
        // comparison ignores case, so upper- and lower-case hex hashes both match.
        if(TextUtils.isEmpty(password) || TextUtils.isEmpty(stored) || !s.equalsIgnoreCase(stored))
        {
            PlayBackListActivity.showPasswordRetryDialog(activity);
            return;
        }
        activity.deviceInfo.setCloudFilePassword(password);
        // A null file from the constructor means no download was pending, so the list is reloaded
        // instead.
        if(file != null)
        {
            PlayBackListActivity.startDownload(activity, file);
            return;
        } else
        {
            activity.queryRecordList();
            return;
        }
    }

    PasswordConfirmListener(PlayBackListActivity playbacklistactivity, CloudFile cloudfile)
    {
        activity = playbacklistactivity;
        file = cloudfile;
    }

    final PlayBackListActivity activity;
    final CloudFile file;
}
