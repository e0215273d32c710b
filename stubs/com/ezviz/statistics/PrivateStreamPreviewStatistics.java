package com.ezviz.statistics;

/**
 * Stand-in for the native library class com.ezviz.statistics.PrivateStreamPreviewStatistics: the statistics of a stream-server live view.
 */
public class PrivateStreamPreviewStatistics extends BasePreviewStatistics {
    public String vtmIP;
    public int vtmPort;
    public String vtduIP;
    public int vtduPort;
    public long t3;
    public long t4;
    public long t5;
    public int r3;
    public int r4;
    public int r5;
    public String pid;
}
