/*
 * Rename form for one detector: detectorId, detectorName and the deviceSerial it belongs to, all
 * strings read through getters.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class UpdateDetectorName extends BaseInfo {

    private String detectorId;
    private String detectorName;
    private String deviceSerial;

    public String getDetectorId() {
        return detectorId;
    }

    public String getDetectorName() {
        return detectorName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }
}
