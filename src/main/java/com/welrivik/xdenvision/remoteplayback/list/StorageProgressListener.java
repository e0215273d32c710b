/*
 * Receives changes in the download task count from DownloadHelper and forwards each one to the UI
 * thread as a StorageProgressRunnable. Because of this, it may be called from any thread.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import com.welrivik.xdenvision.localmgt.download.DownloadHelper;

final class StorageProgressListener implements DownloadHelper.TaskCountListener {
    final PlayBackListActivity activity;

    StorageProgressListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskCountChanged(int progress) {
        activity.runOnUiThread(new StorageProgressRunnable(this, progress));
    }
}
