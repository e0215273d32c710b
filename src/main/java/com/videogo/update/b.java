package com.videogo.update;

import com.videogo.restful.bean.resp.RemoteVersion;

/** Short form of {@link CheckUpdateTask}: checks the server for a new version and reports to c. */
public class b {
    private final CheckUpdateTask task;

    public b(final c callback) {
        task = new CheckUpdateTask(new UpdateCallback() {
            @Override
            public void onUpdateResult(int checkCode, RemoteVersion remoteVersion, boolean iResult) {
                callback.a(checkCode, remoteVersion, iResult);
            }
        });
    }

    /** Starts the check (execute2). */
    public void c(Void... params) {
        task.execute2(params);
    }
}
