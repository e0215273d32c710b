package com.videogo.stat;

import android.content.Context;

/**
 * Records what the app counts for its statistics: user actions, timed events with their result,
 * and the time spent on each page. StatCollector keeps the records and reports them.
 */
public final class HikStat {
    private HikStat() {
    }

    /** Counts one user action (a HikAction id). */
    public static void onEvent(Context context, int action) {
        StatCollector.getInstance().addAction(action);
    }

    /** Records one phase (0 start, 1 end) of a timed event, with the error code at its end. */
    public static void logEvent(int eventId, int phase, long time, int errorCode) {
        StatCollector.getInstance().addRecord(eventId + "," + phase + "," + time + "," + errorCode);
    }

    /** Records an event that ran from start to end, with its details. */
    public static void logEvent(int eventId, int phase, long startTime, long endTime, String detail) {
        StatCollector.getInstance().addRecord(eventId + "," + phase + "," + startTime + "," + endTime + "," + detail);
    }

    /** Records the result of an event that failed, with the data that could not be sent. */
    public static void logEventResult(int eventId, long time, int errorCode, String detail) {
        StatCollector.getInstance().addRecord(eventId + ",r," + time + "," + errorCode + "," + detail);
    }

    /** A page (its statistics id) comes to the front. */
    public static void onResume(int pageId) {
        StatCollector.getInstance().pageStart(pageId, System.currentTimeMillis());
    }

    /** A page (its statistics id) leaves the front: the time it was shown is recorded. */
    public static void onPause(int pageId) {
        StatCollector.getInstance().pageEnd(pageId, System.currentTimeMillis());
    }
}
