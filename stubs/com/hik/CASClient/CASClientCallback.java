package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.CASClientCallback: the callback of a CAS session: data types 1 header, 2 data, 100/200 end; message 30 with 101..103 an error.
 */
public interface CASClientCallback {
    void onDataCallBack(int handle, int session, int dataType, byte[] data, int len);

    void onMessageCallBack(int handle, int msgType, int p1, int err, int p3, int p4);

    void onP2PStatus(int handle, int status);
}
