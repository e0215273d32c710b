package com.ezviz.stream;

/**
 * Stand-in for the native library class com.ezviz.stream.EZStreamCallback: the callback of a stream client: data 1 header, 2 data, 100 end; message 1 an error.
 */
public interface EZStreamCallback {
    void onDataCallBack(int type, byte[] data, int len);

    void onMessageCallBack(int msg, int err);

    void onStatisticsCallBack(int type, String json);
}
