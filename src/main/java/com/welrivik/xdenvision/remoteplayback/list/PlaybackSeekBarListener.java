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
        // The bar runs from 0 to 1000. Releasing at 1000 resets play state instead of seeking.
        if (progress == 1000) {
            activity.resetSeekState();
            PlayBackListActivity.resetPlayState(activity);
        } else if (activity.playbackInfo != null) {
            int type = activity.playbackInfo.b();
            long startTime = activity.playbackInfo.c();
            long endTime = activity.playbackInfo.d();
            // Divides before multiplying. A 600 000 ms span at progress 250 seeks to start plus
            // 150 000 ms. Any remainder smaller than 1/1000 of the span is dropped.
            long time = startTime + (endTime - startTime) / 1000L * progress;
            PlayBackListActivity.prepareSeek(activity);
            activity.timeSeekBar.setProgress(progress);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            // Type 0 seeks selectedFile; any other type seeks selectedRemoteFile.
            if (type == 0) {
                activity.playbackTask.a(activity.playbackManager, activity.cameraInfo, activity.selectedFile, calendar);
            } else {
                activity.playbackTask.a(activity.playbackManager, activity.cameraInfo, activity.selectedRemoteFile, calendar);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Multiplies before dividing, then truncates to int. A 600 000 ms span at progress 500
        // gives 300 000 ms, shown as 300 s.
        int elapsedMillis = (int) ((activity.playbackInfo.d() - activity.playbackInfo.c()) * progress / 1000L);
        String formatted = RemoteListUtil.a(elapsedMillis / 1000);
        activity.timeLabel.setText(formatted);
    }
}
