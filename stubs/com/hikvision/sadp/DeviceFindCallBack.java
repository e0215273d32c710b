package com.hikvision.sadp;

/**
 * Stand-in for the native library class com.hikvision.sadp.DeviceFindCallBack: the callback of a LAN search.
 */
public interface DeviceFindCallBack {
    void fDeviceFindCallBack(SADP_DEVICE_INFO info);
}
