package com.ezviz.statistics;

/**
 * Stand-in for the native library class com.ezviz.statistics.P2PPreviewStatistics: the statistics of a P2P live view.
 */
public class P2PPreviewStatistics extends BasePreviewStatistics {
    public String tid;
    public String casIP;
    public int casPort;
    public long t1;
    public int r1;
    public String des;
}
