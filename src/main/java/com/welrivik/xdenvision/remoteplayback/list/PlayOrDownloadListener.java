package com.welrivik.xdenvision.remoteplayback.list;

import android.view.View;

final class PlayOrDownloadListener implements View.OnClickListener {
    final PlayBackListActivity activity;

    PlayOrDownloadListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both hasPlayableFile and canPlay must hold to resume here. Otherwise the selected cloud
        // file goes through playOrDownload.
        boolean shouldStartPlayback = PlayBackListActivity.hasPlayableFile(activity);
        if (shouldStartPlayback && activity.canPlay) {
            PlayBackListActivity.startCloudPlay(activity);
            PlayBackListActivity.resumePlayback(activity);
            return;
        }
        PlayBackListActivity.playOrDownload(activity, activity.selectedFile);
    }
}
