package com.videogo.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens in the order they were created. {@link ActivityStackManager} is the
 * same stack under its other name (one instance).
 */
public class ActivityStack {
    static ActivityStackManager instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        return ActivityStackManager.getInstance();
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
