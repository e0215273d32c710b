/*
 * Seeks playback when the user lets go of the seek bar, passing the bar's final progress to
 * setPlayProgress, but only while playback is running.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.widget.SeekBar;

/**
 * @apiNote 播放条
 */
final class PlaybackSeekBarListener
        implements SeekBar.OnSeekBarChangeListener {
    final ImageDetailActivity activity;

    PlaybackSeekBarListener(ImageDetailActivity a) {
        activity = a;
    }

    /**
     * Changes made during a drag are ignored, so each drag causes a single seek.
     */
    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        if (activity.playbackControl != null && activity.playbackControl.isOnPlay()) {
            activity.playbackControl.setPlayProgress(seekbar.getProgress());
        }
    }
}
