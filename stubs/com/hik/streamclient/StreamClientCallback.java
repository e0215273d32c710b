package com.hik.streamclient;

/**
 * Stand-in for the native library class com.hik.streamclient.StreamClientCallback: the callback of a stream client (data 1 header, 2 data, 3 end).
 */
public interface StreamClientCallback {
    void onFnGetSignalProccessResult(long handle, int session, int result);

    void onFnPopRecvData(long handle, int session, int dataType, byte[] data, int len);

    void onEventFunc(long handle, int session, int event);
}
