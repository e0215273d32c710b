package com.ezviz.statistics;

import android.util.SparseArray;

/**
 * Stand-in for the native library class com.ezviz.statistics.RootStatistics: the statistics of one play, by path.
 */
public class RootStatistics {
    public int mFirstVIA_OK;
    public String mFirstStreamTime;
    public SparseArray<DirectPlaybackStatistics> mDirectPlaybackStatisticsMaps = new SparseArray<DirectPlaybackStatistics>();
    public SparseArray<CloudPlaybackStatistics> mCloudPlaybackStatisticsMaps = new SparseArray<CloudPlaybackStatistics>();
    public SparseArray<PrivateStreamPlaybackStatistics> mPrivateStreamPlaybackStatisticsMaps = new SparseArray<PrivateStreamPlaybackStatistics>();
}
