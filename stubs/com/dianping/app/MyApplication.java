// Stand-in for the plug-in host's Application base class (not served by any registry): keeps the
// running instance and the registry of single-instance activities: a screen registers under its
// name, a newer screen of the same name finishes the older one, and all can be finished at once.
package com.dianping.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

public class MyApplication extends Application {
    private static MyApplication instance;
    private final HashMap<String, Activity> singleActivities = new HashMap<String, Activity>();

    public MyApplication() {
        instance = this;
    }

    public static Application instance() {
        return instance;
    }

    public void addSingleActivity(String key, Activity activity) {
        Activity old = singleActivities.put(key, activity);
        if (old != null && old != activity) {
            old.finish();
        }
    }

    public void removeSingleActivity(Activity activity) {
        singleActivities.values().remove(activity);
    }

    public HashMap<String, Activity> getSingleActivities() {
        return singleActivities;
    }

    public void finishAllSingleActivitys() {
        for (Activity activity : new ArrayList<Activity>(singleActivities.values())) {
            activity.finish();
        }
        singleActivities.clear();
    }
}
