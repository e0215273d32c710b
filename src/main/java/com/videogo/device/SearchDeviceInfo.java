package com.videogo.device;

import com.videogo.restful.bean.resp.SearchDevice;

/** A device found by serial (the searchDevice reply) before it is added to the account. */
public class SearchDeviceInfo extends SearchDevice {
    public String getDeviceSerial() {
        return getSubSerial();
    }

    public String getDeviceName() {
        return getDisplayName();
    }
}
