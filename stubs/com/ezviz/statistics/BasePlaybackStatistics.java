package com.ezviz.statistics;

/**
 * Stand-in for the native library class com.ezviz.statistics.BasePlaybackStatistics: the common statistics of a playback.
 */
public class BasePlaybackStatistics {
    public int via;
    public long b;
    public long c;
    public long d;
    public long t;
    public int decd;
    public int r;
}
