/*
 * Click listener for the download button. When isNotWifiConnected is true and networkPromptEnabled
 * is set, it shows the Wi-Fi prompt, calls disableNetworkPrompt and stops. Otherwise it passes
 * cloudFile to handleDownloadClick.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.view.View;

final class PlayOrDownloadListener implements View.OnClickListener {
    final PlayBackListActivity activity;

    PlayOrDownloadListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean shouldStartPlayback = PlayBackListActivity.isNotWifiConnected(activity);
        if (shouldStartPlayback && activity.networkPromptEnabled) {
            PlayBackListActivity.showWifiPrompt(activity);
            PlayBackListActivity.disableNetworkPrompt(activity);
            // The download is skipped on this click.
            return;
        }
        PlayBackListActivity.handleDownloadClick(activity, activity.cloudFile);
    }
}
