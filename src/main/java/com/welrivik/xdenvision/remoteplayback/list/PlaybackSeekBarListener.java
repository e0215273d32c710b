/*
 * Seek-bar listener that treats the bar as thousandths of the current recordSegment. While
 * dragging, it updates the elapsed-time label. On release, it restarts cloud or remote playback at
 * the matching moment, or ends the segment when the value is 1000.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.widget.SeekBar;

import com.videogo.remoteplayback.RemoteListUtil;
import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;

import java.util.Calendar;

final class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayBackListActivity activity;

    PlaybackSeekBarListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        HikStat.onEvent(activity, HikAction.RRP_seekPlay);
        int progress = seekBar.getProgress();
        // A value of exactly 1000 stops recording and ends the segment instead of seeking.
        if (progress == 1000) {
            activity.stopRecording();
            PlayBackListActivity.handlePlaySegmentOver(activity);
        } else if (activity.recordSegment != null) {
            int type = activity.recordSegment.getType();
            long startTime = activity.recordSegment.getStartTime();
            long endTime = activity.recordSegment.getEndTime();
            // The span is divided by 1000 before multiplying, so each step is a whole number of
            // milliseconds. For example, a 600000 ms segment at 250 gives the start plus 150000
            // ms.
            long time = startTime + (endTime - startTime) / 1000L * progress;
            // Playback is reset before the bar is set and the new start is issued.
            PlayBackListActivity.resetPlayback(activity);
            activity.progressSeekBar.setProgress(progress);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            // Type 0 replays cloudFile. Any other type replays remoteFileInfo.
            if (type == 0) {
                activity.playBackHelper.startCloudFilePlayBack(activity.playBackManager, activity.deviceInfo, activity.cloudFile, calendar);
            } else {
                activity.playBackHelper.startRemoteFilePlayBack(activity.playBackManager, activity.deviceInfo, activity.remoteFileInfo, calendar);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Here the span is multiplied before dividing. A 600000 ms span at 250 gives 150000 ms,
        // which formatDuration receives as 150 seconds.
        int elapsedMillis = (int) ((activity.recordSegment.getEndTime() - activity.recordSegment.getStartTime()) * progress / 1000L);
        String formatted = RemoteListUtil.formatDuration(elapsedMillis / 1000);
        activity.beginTimeText.setText(formatted);
    }
}
