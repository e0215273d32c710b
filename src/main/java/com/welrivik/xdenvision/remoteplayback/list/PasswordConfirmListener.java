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
        activity.inputMethodManager.hideSoftInputFromWindow(activity.passwordEditText.getWindowToken(), 0);
        String password = activity.passwordEditText.getText().toString();
        // the stored value is compared against the double MD5 of the entered password
        String s = MD5Util.a(MD5Util.a(password));
        String stored = activity.cameraInfo.getPermission();
        if(TextUtils.isEmpty(password) || TextUtils.isEmpty(stored) || !s.equalsIgnoreCase(stored))
        {
            PlayBackListActivity.access$10200(activity);
            return;
        }
        activity.deviceInfo.G(password);
        if(file != null)
        {
            PlayBackListActivity.access$11200(activity, file);
            return;
        } else
        {
            activity.prepareQuery();
            activity.queryController.a(activity.queryDate, activity.deviceInfo, activity.cameraInfo);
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
