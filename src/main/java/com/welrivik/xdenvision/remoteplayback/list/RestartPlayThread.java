package com.welrivik.xdenvision.remoteplayback.list;

final class RestartPlayThread extends Thread {
    final PlayBackListActivity activity;

    RestartPlayThread(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The error stays on screen a moment, then the current segment is played again.
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.onClick(activity.errorReplayButton);
                }
            }
        });
    }
}
