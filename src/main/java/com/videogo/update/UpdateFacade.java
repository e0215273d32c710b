package com.videogo.update;

import com.videogo.restful.bean.resp.RemoteVersion;

/** Hands each call on to {@link UpdateManager}. */
public class UpdateFacade {
    private static UpdateFacade instance;

    private UpdateFacade() {
    }

    public static synchronized UpdateFacade getInstance() {
        if (instance == null) {
            instance = new UpdateFacade();
        }
        return instance;
    }

    /** The newest version the last check found, or null. */
    public RemoteVersion getRemoteVersion() {
        return UpdateManager.getInstance().getRemoteVersion();
    }

    /** Keeps the version a check found. */
    public void setRemoteVersion(RemoteVersion remoteVersion) {
        UpdateManager.getInstance().setRemoteVersion(remoteVersion);
    }
}
