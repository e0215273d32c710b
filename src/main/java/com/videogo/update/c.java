package com.videogo.update;

import com.videogo.restful.bean.resp.RemoteVersion;

/** Short form of {@link UpdateCallback}: the result of a version check. */
public interface c {
    void a(int checkCode, RemoteVersion remoteVersion, boolean apkReady);
}
