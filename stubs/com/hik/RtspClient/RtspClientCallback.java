package com.hik.RtspClient;

/**
 * Stand-in for the native library class com.hik.RtspClient.RtspClientCallback: the callback of an RTSP engine (data 1 header, 2 data).
 */
public interface RtspClientCallback {
    void onDataCallBack(int handle, int dataType, byte[] data, int len, int p1, int p2, int p3);

    void onMessageCallBack(int handle, int opt, int p1, int p2, int p3);
}
