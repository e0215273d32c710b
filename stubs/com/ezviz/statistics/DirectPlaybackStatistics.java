package com.ezviz.statistics;

/**
 * Stand-in for the native library class com.ezviz.statistics.DirectPlaybackStatistics: the statistics of a direct (CAS) playback.
 */
public class DirectPlaybackStatistics extends BasePlaybackStatistics {
    public String deviceIP;
    public int devicePort;
    public String casIP;
    public int casPort;
    public long a;
}
