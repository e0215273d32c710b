/*
 * Listens to a shake animation, but every one of its three callbacks is empty, so the animation's
 * start, repeat and end cause nothing.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.view.animation.Animation;

final class ShakeAnimationListener implements Animation.AnimationListener {
    final PlayBackListActivity activity;

    ShakeAnimationListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
