/*
 * Base for detector requests: a detector serial alongside the device serial from BaseDevInfo and
 * the common fields.
 */
package com.videogo.restful.bean.req;

public class BaseDetectorInfo extends BaseDevInfo {
    private String detectorSerial;

    public final String getDetectorSerial() {
        return this.detectorSerial;
    }

    public final void setDetectorSerial(String detectorSerial) {
        this.detectorSerial = detectorSerial;
    }
}
