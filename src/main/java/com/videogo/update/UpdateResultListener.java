package com.videogo.update;

import com.videogo.restful.bean.resp.RemoteVersion;

/** Like {@link UpdateCallback}: the result of a version check. */
public interface UpdateResultListener {
    void onUpdateResult(int checkCode, RemoteVersion remoteVersion, boolean apkReady);
}
