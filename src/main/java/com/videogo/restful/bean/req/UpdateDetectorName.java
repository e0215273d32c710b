package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class UpdateDetectorName extends BaseInfo {

    private String detectorId;
    private String detectorType;
    private String deviceSerial;

    public String getDetectorId() {
        return detectorId;
    }

    public String getDetectorType() {
        return detectorType;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }
}
