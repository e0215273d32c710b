package com.welrivik.xdenvision.message;

/**
 * Polls the playing voice message: the next poll is queued first, so the activity's update can
 * remove it once playback has stopped.
 */
final class VoiceProgressRunnable implements Runnable {
    final LeaveMessageListActivity activity;

    VoiceProgressRunnable(LeaveMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.postDelayed(this, 200);
        activity.updateVoiceProgress();
    }
}
