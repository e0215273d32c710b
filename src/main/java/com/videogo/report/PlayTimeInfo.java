/*
 * Measures the steps of starting one play and keeps each as a duration in milliseconds. The mark
 * methods read the clock and record the time since lastTickTime, the shared reference point, and
 * most of them then move that point forward, so each step measures from the end of the one before.
 * The set methods take durations already measured elsewhere. Many slots accept only their first
 * value because zero means not yet recorded. Only the aliased durations go into the JSON, while
 * the three clock fields are parcelled too, so timing can carry on after the object is rebuilt.
 */
package com.videogo.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

public class PlayTimeInfo extends ReportInfo implements Parcelable {
    private static final String TAG = PlayTimeInfo.class.getSimpleName();

    public static final Parcelable.Creator<PlayTimeInfo> CREATOR = new PlayTimeInfoCreator();

    @NameAlias("c_b")
    private long bufferDuration;
    @NameAlias("c_d")
    private long connectDuration;
    @NameAlias("d_s")
    private long decodeStartTime;
    @NameAlias("d")
    private long decodeDuration;
    @NameAlias("t")
    private long totalTime;
    @NameAlias("c")
    private long waitTime;
    @NameAlias("a")
    private long firstFrameTime;
    @NameAlias("b")
    private long bufferTime;
    @NameAlias("s_p")
    private long startPlayTime;

    private long pauseTime;
    private long lastTickTime;
    private long startTime = 0;

    public PlayTimeInfo() {
    }

    /**
     * Only the first call sets the start, and later calls keep it until reset; markStart, by
     * contrast, always overwrites it.
     */
    public final void startTiming() {
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
            this.lastTickTime = this.startTime;
        }
    }

    public final void markPauseTime() {
        this.pauseTime = System.currentTimeMillis();
    }

    public final void setFirstFrameTime(long time) {
        this.firstFrameTime = time;
    }

    /**
     * Measures from the last tick, not from the start, and does nothing once a non-zero value is
     * stored.
     */
    public final void markFirstFrame() {
        if (this.firstFrameTime == 0) {
            this.firstFrameTime = System.currentTimeMillis() - this.lastTickTime;
            this.lastTickTime = System.currentTimeMillis();
        }
    }

    public final void setBufferTime(long time) {
        this.bufferTime = time;
    }

    /**
     * Gaps of 100 ms or less are not stored, which leaves bufferTime at zero so a later call can
     * try again, but the tick still moves. With lastTickTime 1000 and now 1080, the gap of 80 is
     * dropped and the tick becomes 1080.
     */
    public final void markBuffer() {
        if (this.bufferTime == 0) {
            long now = System.currentTimeMillis();
            long diff = now - this.lastTickTime;
            if (diff > 100) this.bufferTime = diff;
            this.lastTickTime = System.currentTimeMillis();
        }
    }

    public final void setConnectDuration(long duration) {
        if (this.connectDuration == 0) {
            this.connectDuration = duration;
        }
    }

    public final void setDecodeStartTime(long times) {
        if (this.decodeStartTime == 0) {
            this.decodeStartTime = times;
        }
    }

    public final void setStartPlayTime(long time) {
        if (this.startPlayTime == 0) {
            this.startPlayTime = time;
            this.lastTickTime = System.currentTimeMillis();
        }
    }

    public final long getWaitTime() {
        return this.waitTime;
    }

    public final void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * After markPauseTime the wait is measured from the pause and the tick stays where it was;
     * without a pause it is measured from the last tick, which then moves to now.
     */
    public final void markWaitEnd() {
        if (this.waitTime == 0) {
            if (this.pauseTime != 0) {
                this.waitTime = System.currentTimeMillis() - this.pauseTime;
            } else {
                this.waitTime = System.currentTimeMillis() - this.lastTickTime;
                this.lastTickTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Like markDecodeTime, this leaves lastTickTime in place, so the next step still measures from
     * the same point.
     */
    public final void markBufferDuration() {
        if (this.bufferDuration == 0) {
            this.bufferDuration = System.currentTimeMillis() - this.lastTickTime;
        }
    }

    public final void setDecodeDuration(long duration) {
        this.decodeDuration = duration;
    }

    public final void markDecodeTime() {
        if (this.decodeDuration == 0) {
            this.decodeDuration = System.currentTimeMillis() - this.lastTickTime;
        }
    }

    /**
     * The stored total is never below the sum of the recorded steps: a measured total of 500 with
     * steps summing to 620 gives 620, and with steps summing to 300 it stays 500.
     */
    public final void computeTotalTime(long total) {
        this.totalTime = Math.max(total, this.firstFrameTime + this.bufferTime + this.connectDuration + this.decodeStartTime + this.startPlayTime + this.waitTime + this.bufferDuration + this.decodeDuration);
    }

    /**
     * Uses the time since the start only while no total is stored, so a total from
     * computeTotalTime or markPrepared is kept.
     */
    public final void finishTiming() {
        if (this.totalTime == 0) {
            computeTotalTime(System.currentTimeMillis() - this.startTime);
        }
    }

    // ---- live view steps (RealPlayer) ----

    /** Clears every time for a new play. */
    public final void reset() {
        bufferDuration = 0;
        connectDuration = 0;
        decodeStartTime = 0;
        decodeDuration = 0;
        totalTime = 0;
        waitTime = 0;
        firstFrameTime = 0;
        bufferTime = 0;
        startPlayTime = 0;
        pauseTime = 0;
        startTime = 0;
        lastTickTime = 0;
    }

    /** The play starts now. */
    public final void markStart() {
        startTime = System.currentTimeMillis();
        lastTickTime = startTime;
    }

    public final void markConnectStart() {
        lastTickTime = System.currentTimeMillis();
    }

    /** The connection is up: the time since markConnectStart. */
    public final void markConnectEnd() {
        long now = System.currentTimeMillis();
        // Overwrites any earlier value, unlike setConnectDuration, which keeps the first one.
        connectDuration = now - lastTickTime;
        lastTickTime = now;
    }

    public final void setConnectTime(int time) {
        connectDuration = time;
    }

    /** The stream header came: the time since the last step. */
    public final void markHeader() {
        if (decodeStartTime == 0) {
            long now = System.currentTimeMillis();
            decodeStartTime = now - lastTickTime;
            lastTickTime = now;
        }
    }

    /** The first stream data came. */
    public final void markData() {
        if (bufferTime == 0) {
            long now = System.currentTimeMillis();
            bufferTime = now - lastTickTime;
            lastTickTime = now;
        }
    }

    /** The first frame is shown: the time since the start. */
    public final void markPrepared() {
        // Needs markStart or startTiming first; the first-frame time then also becomes the total,
        // which stops finishTiming from computing one.
        if (firstFrameTime == 0 && startTime != 0) {
            firstFrameTime = System.currentTimeMillis() - startTime;
            totalTime = firstFrameTime;
        }
    }

    /** The stream server's step times (connect, start play, first frame). */
    public final void setStep1Time(long time) {
        // These three setters overwrite unconditionally, so they win over earlier marks of the
        // same slots.
        connectDuration = time;
    }

    public final void setStep2Time(long time) {
        startPlayTime = time;
    }

    public final void setStep3Time(long time) {
        firstFrameTime = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The clock fields go first and the durations after; the Parcel constructor must read them
        // in exactly this order.
        dest.writeLong(this.startTime);
        dest.writeLong(this.lastTickTime);
        dest.writeLong(this.pauseTime);
        dest.writeLong(this.firstFrameTime);
        dest.writeLong(this.bufferTime);
        dest.writeLong(this.connectDuration);
        dest.writeLong(this.decodeStartTime);
        dest.writeLong(this.startPlayTime);
        dest.writeLong(this.waitTime);
        dest.writeLong(this.bufferDuration);
        dest.writeLong(this.decodeDuration);
        dest.writeLong(this.totalTime);
    }

    protected PlayTimeInfo(Parcel in) {
        this.startTime = in.readLong();
        this.lastTickTime = in.readLong();
        this.pauseTime = in.readLong();
        this.firstFrameTime = in.readLong();
        this.bufferTime = in.readLong();
        this.connectDuration = in.readLong();
        this.decodeStartTime = in.readLong();
        this.startPlayTime = in.readLong();
        this.waitTime = in.readLong();
        this.bufferDuration = in.readLong();
        this.decodeDuration = in.readLong();
        this.totalTime = in.readLong();
    }
}
