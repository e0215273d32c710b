/*
 * Starts a frame animation when run. LeaveMessageAdapter.getView posts it to a voice row's status
 * icon, so start() runs from the view's queue rather than during binding.
 */
package com.welrivik.xdenvision.leavemessage;

import android.graphics.drawable.AnimationDrawable;

/**
 * 启动语音状态的帧动画
 *
 */
final class AdapterAnimationStartRunnable implements Runnable {
    final LeaveMessageAdapter adapter;
    final AnimationDrawable drawable;

    AdapterAnimationStartRunnable(LeaveMessageAdapter leaveMessageAdapter, AnimationDrawable animationDrawable) {
        adapter = leaveMessageAdapter;
        drawable = animationDrawable;
    }

    @Override
    public final void run() {
        drawable.start();
    }
}
