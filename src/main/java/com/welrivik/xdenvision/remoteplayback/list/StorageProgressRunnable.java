/*
 * UI-thread update of the download indicator for a new task count. A count of zero or less stops
 * the downloading animation and fades the layout. A positive count shows the layout and the
 * number.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.view.View;

final class StorageProgressRunnable implements Runnable {
    final StorageProgressListener owner;
    final int progress;

    StorageProgressRunnable(StorageProgressListener owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Negative counts are treated the same as zero.
        if (progress <= 0) {
            PlayBackListActivity.stopDownloadingAnimation(owner.activity);
            // On this path downloadLayout is only animated; its visibility is not changed here.
            owner.activity.downloadLayout.startAnimation(owner.activity.fadeAnimation);
            owner.activity.downloadingCountText.setText("");
            owner.activity.downloadingCountText.setVisibility(View.INVISIBLE);
        } else {
            owner.activity.downloadLayout.setVisibility(View.VISIBLE);
            // The count is turned into text, so 3 shows as "3".
            owner.activity.downloadingCountText.setText("" + progress);
            owner.activity.downloadingCountText.setVisibility(View.VISIBLE);
        }
    }
}
