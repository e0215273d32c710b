/*
 * Seek-bar listener for RemotePlayBackActivity. When the user releases the bar, it restarts
 * playback at alarmTime plus the bar's value in seconds.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.widget.SeekBar;

import com.videogo.stat.HikStat;

import java.util.Calendar;

final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RemotePlayBackActivity activity;

    PlaybackSeekListener(RemotePlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        HikStat.onEvent(activity, com.videogo.stat.HikAction.RRP_seekPlay);
        int progress = seekBar.getProgress();
        // The current stream is stopped first unless playState is 2. In that state, startPlayback
        // is called without a stop.
        if (activity.playState != 2) {
            activity.stopPlayback();
        }
        // alarmTime is cloned so that adding the offset does not move the activity's own anchor
        // time.
        Calendar playbackTime = (Calendar) activity.alarmTime.clone();
        playbackTime.add(Calendar.SECOND, progress);
        // The bar value is a seconds offset from alarmTime: 90
        // seeks to alarmTime plus 1:30.
        activity.playTimeMillis = playbackTime.getTimeInMillis();
        // The bar is pinned to the released value before playback restarts.
        activity.progressBar.setProgress(progress);
        activity.startPlayback(null, playbackTime);
    }

    /**
     * Dragging does nothing. Only the release in onStopTrackingTouch seeks.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
