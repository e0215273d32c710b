/*
 * Starts the held AnimationDrawable when run. Posting it to a view's queue defers start() until
 * that queue runs it on the UI thread; the activity is only kept as a field.
 */
package com.welrivik.xdenvision.leavemessage;

import android.graphics.drawable.AnimationDrawable;

/**
 * 启动帧动画
 *
 */
final class AnimationStartRunnable implements Runnable {
    final LeaveMessageActivity activity;
    final AnimationDrawable drawable;
    AnimationStartRunnable(LeaveMessageActivity leaveMessageActivity, AnimationDrawable animationDrawable) {
        activity = leaveMessageActivity;
        drawable = animationDrawable;
    }

    @Override
    public final void run() {
        drawable.start();
    }
}
