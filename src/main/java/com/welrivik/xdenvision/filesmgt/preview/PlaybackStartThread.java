/*
 * A background thread that waits for the activity's surface and then sends
 * MSG_PLAYBACK_HIKPLAY_SUCCESS with a bundle holding path and the isHikVideo flag.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.os.Bundle;
import android.os.SystemClock;

/**
 * @apiNote 回放线程
 */
final class PlaybackStartThread extends Thread {
    final ImageDetailActivity activity;
    final String path;

    PlaybackStartThread(ImageDetailActivity a, String p) {
        activity = a;
        path = p;
    }

    @Override
    public final void run() {
        // Polls every 20 ms until surfaceCreated is true. No message is sent when playback is
        // already running.
        while (!activity.surfaceCreated) {
            SystemClock.sleep(20L);
        }
        if (activity.playbackControl != null && !activity.playbackControl.isOnPlay()) {

            Bundle b = new Bundle();
            b.putBoolean("isHikVideo", true);
            b.putString("path", path);
            activity.sendMessageWithBundle(ImageDetailActivity.MSG_PLAYBACK_HIKPLAY_SUCCESS, b);
        }
    }
}
