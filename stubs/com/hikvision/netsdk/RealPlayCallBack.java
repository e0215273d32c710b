package com.hikvision.netsdk;

/**
 * Stand-in for the native library class com.hikvision.netsdk.RealPlayCallBack: the data callback of a LAN live view.
 */
public interface RealPlayCallBack {
    void fRealDataCallBack(int handle, int dataType, byte[] data, int len);
}
