package com.hik.ppvclient;

/**
 * Stand-in for the native library class com.hik.ppvclient.AVDataCallBack: the data callback of a PPV live play.
 */
public interface AVDataCallBack {
    void onAVDataCallBack(int handle, int dataType, byte[] data, int len);
}
