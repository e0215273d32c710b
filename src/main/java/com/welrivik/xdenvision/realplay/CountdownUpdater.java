package com.welrivik.xdenvision.realplay;

import android.view.View;

import com.welrivik.xdenvision.R;

final class CountdownUpdater implements Runnable {

    final CountdownTask task;

    CountdownUpdater(CountdownTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The prompt shows getStreamStopTimeMs() / 1000 / 60 in whole minutes (e.g. 600 gives 10) plus the remaining count.
        // Once the count drops below zero, the banner is hidden and playback stops.
        if (task.owner.limitCountdown >= 0) {
            task.owner.limitTitle.setText(task.owner.activity.getString(R.string.limit_prompt,
                    Integer.valueOf(task.owner.deviceInfo.getStreamStopTimeMs() / 1000 / 60))
                    + "(" + task.owner.limitCountdown + ")");
        } else {
            task.owner.limitLayout.setVisibility(View.GONE);
            task.owner.cancelCountdown();
            RealPlayControl.finishLimitCountdown(task.owner);
            RealPlayControl.handleLimitStop(task.owner);
            task.owner.stopPlay();
        }
    }
}
