package com.videogo.update;

import com.videogo.restful.bean.resp.RemoteVersion;

/** Short names of {@link UpdateManager}: each member hands on to it. */
public class a {
    private static a instance;

    private a() {
    }

    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** The newest version the last check found, or null. */
    public RemoteVersion c() {
        return UpdateManager.getInstance().getRemoteVersion();
    }

    /** Keeps the version a check found. */
    public void a(RemoteVersion remoteVersion) {
        UpdateManager.getInstance().setRemoteVersion(remoteVersion);
    }
}
