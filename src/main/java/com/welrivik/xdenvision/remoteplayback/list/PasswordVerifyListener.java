/*
 * Dialog button handler for the playback password prompt. It hashes the typed text and compares it
 * with the camera's stored MD5. On a match it saves the password and replays the held remote file;
 * otherwise it shows the password error dialog.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.videogo.util.DevPwdUtil;
import com.videogo.util.MD5Util;

final class PasswordVerifyListener implements DialogInterface.OnClickListener {
    final PlayBackListActivity activity;

    PasswordVerifyListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden first, on both the success and the failure path.
        activity.inputMethodManager.hideSoftInputFromWindow(
                activity.safePwdEditText.getWindowToken(), 0);
        String inputPassword = activity.safePwdEditText.getText()
                .toString();

        // The device stores the double MD5 hash of its password
        String result = MD5Util.getMD5String(MD5Util
                .getMD5String(inputPassword));
        String devicePassword = activity.cameraInfo
                .getPasswordMd5();

        // An empty input or an empty stored hash always fails, even when both are empty. The
        // comparison ignores case, so stored hex in upper or lower case both match.
        if (!TextUtils.isEmpty(inputPassword)
                && !TextUtils.isEmpty(devicePassword)
                && devicePassword.equalsIgnoreCase(result))
        {
            // The plain text, not the hash, is set on cameraInfo. It is also saved with the
            // serial, the user name and the camera's store key.
            activity.cameraInfo.setPassword(inputPassword);
            DevPwdUtil.savePassword(activity, activity.deviceSerial,
                    inputPassword, activity.appConfig.getUserName(), activity.cameraInfo.getPasswordStoreKey());
            // The status is set to start before the playback call is made.
            PlayBackListActivity.setStatusStart(activity);
            // Replays remoteFileInfo, which the message handler stored when it raised this
            // password prompt.
            activity.playBackHelper.startRemoteFilePlayBackByInfo(
                    activity.playBackManager,
                    activity.deviceInfo,
                    activity.remoteFileInfo);
        } else {
            PlayBackListActivity
                    .showPasswordErrorDialog(activity);
        }
    }
}
