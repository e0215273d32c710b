package com.welrivik.xdenvision.remoteplayback.list;

import android.view.View;
import android.view.animation.Animation;

final class DownloadAnimListener implements Animation.AnimationListener {
    final PlayBackListActivity activity;
    final View animationButton;

    DownloadAnimListener(PlayBackListActivity activity, View animationButton) {
        this.activity = activity;
        this.animationButton = animationButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The temporary button has reached the download counter: the thumbnail handler takes it
        // off the page and updates the counter (message 222).
        activity.thumbnailHandler.sendMessage(activity.thumbnailHandler.obtainMessage(222, animationButton));
    }
}
