package com.hikvision.netsdk;

/**
 * Stand-in for the native library class com.hikvision.netsdk.PlaybackCallBack: the data callback of a LAN playback.
 */
public interface PlaybackCallBack {
    void fPlayDataCallBack(int handle, int dataType, byte[] data, int len);
}
