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
        // Zero or negative progress hides the badge and clears its text. Any positive value is
        // shown as a plain number.
        if (progress <= 0) {
            PlayBackListActivity.hideStorageProgress(owner.activity);
            owner.activity.countLayout.startAnimation(owner.activity.fadeAnimation);
            owner.activity.countText.setText("");
            owner.activity.countText.setVisibility(View.INVISIBLE);
        } else {
            owner.activity.countLayout.setVisibility(View.VISIBLE);
            owner.activity.countText.setText("" + progress);
            owner.activity.countText.setVisibility(View.VISIBLE);
        }
    }
}
