/*
 * Rename form with two strings, the new deviceName and the deviceSerial it applies to, each read
 * through a getter.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class UpadateDevName extends BaseInfo {

    private String deviceName;
    private String deviceSerial;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }
}
