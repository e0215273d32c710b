/*
 * Dialog button handler that passes the activity's current cloudFile to handleDownloadClick. This
 * is the same call the play-or-download button makes after its Wi-Fi check.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.DialogInterface;

final class ResumePlayListener implements DialogInterface.OnClickListener {
    final PlayBackListActivity activity;

    ResumePlayListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlayBackListActivity.handleDownloadClick(activity, activity.cloudFile);
    }
}
