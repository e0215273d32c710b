package com.ezviz.statistics;

/**
 * Stand-in for the native library class com.ezviz.statistics.CloudPlaybackStatistics: the statistics of a cloud playback.
 */
public class CloudPlaybackStatistics extends BasePlaybackStatistics {
    public String cloudIP;
    public int cloudPort;
}
