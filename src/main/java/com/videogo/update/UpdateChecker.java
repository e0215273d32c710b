package com.videogo.update;

import com.videogo.restful.bean.resp.RemoteVersion;

/** Runs a {@link CheckUpdateTask}: checks the server for a new version and reports to the listener. */
public class UpdateChecker {
    private final CheckUpdateTask task;

    public UpdateChecker(final UpdateResultListener callback) {
        task = new CheckUpdateTask(new UpdateCallback() {
            @Override
            public void onUpdateResult(int checkCode, RemoteVersion remoteVersion, boolean iResult) {
                callback.onUpdateResult(checkCode, remoteVersion, iResult);
            }
        });
    }

    /** Starts the check (execute2). */
    public void execute(Void... params) {
        task.execute2(params);
    }
}
