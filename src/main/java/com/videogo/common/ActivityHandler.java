package com.videogo.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler on the main thread tied to an activity: it holds the activity weakly, and drops
 * messages once the activity is gone or finishing. Posted runnables still run.
 */
public class ActivityHandler extends Handler {
    private final WeakReference<Activity> activityRef;

    public ActivityHandler(Activity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.getCallback() != null) {
            super.dispatchMessage(msg);
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.dispatchMessage(msg);
    }
}
