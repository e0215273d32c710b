/*
 * Value object for one segment: its index, type, start and end times and flags are fixed by the
 * constructor. One Calendar can be set later and starts null. toString() prints only the index and
 * type, so index 3 and type 1 give "[index=3, type=1]", leaving out the times, flags and calendar.
 */
package com.welrivik.xdenvision.remoteplayback.list.bean;

import java.util.Calendar;

public final class RecordSegment {

    private int index;

    private int type;

    private long startTime;

    private long endTime;

    private int flags;

    private java.util.Calendar calendar = null;

    public RecordSegment(int index, int type, long startTime, long endTime, int flags) {
        this.index = index;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.flags = flags;
    }

    public final int getIndex() {
        return index;
    }

    public final int getType() {
        return type;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final Calendar getCalendar() {
        return calendar;
    }

    public final void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public final int getFlags() {
        return flags;
    }

    public final String toString() {
        return (new StringBuilder("[index=")).append(index).append(", type=").append(type).append(
                "]").toString();
    }
}
