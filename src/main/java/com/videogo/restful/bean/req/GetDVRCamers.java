package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class GetDVRCamers extends BaseInfo {

    private String deviceSerial;

    public String getDeviceSerial() {
        return deviceSerial;
    }
}
