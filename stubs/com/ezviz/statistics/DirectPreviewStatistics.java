package com.ezviz.statistics;

/**
 * Stand-in for the native library class com.ezviz.statistics.DirectPreviewStatistics: the statistics of a direct (CAS) live view.
 */
public class DirectPreviewStatistics extends BasePreviewStatistics {
    public String deviceIP;
    public int devicePort;
    public String casIP;
    public int casPort;
    public long t1;
    public int r1;
    public long t3;
    public int r3;
}
