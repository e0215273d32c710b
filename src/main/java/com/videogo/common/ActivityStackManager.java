package com.videogo.common;

/**
 * The app's screen stack (see {@link ActivityStack}); RootActivity registers each screen here.
 */
public class ActivityStackManager extends ActivityStack {
    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }
}
