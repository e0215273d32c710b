package com.ezviz.statistics;

/**
 * Stand-in for the native library class com.ezviz.statistics.BasePreviewStatistics: the common statistics of a live view.
 */
public class BasePreviewStatistics {
    public int seq;
    public int via;
    public String sbt;
    public String sst;
    public long flow;
    public int decd;
    public int r;
}
