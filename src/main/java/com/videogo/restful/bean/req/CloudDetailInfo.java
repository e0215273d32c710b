/*
 * Cloud detail request holding a device serial and a segIds string; setSegId and getSegId are the
 * segIds accessors, and GetCloudDetailReq reads them.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class CloudDetailInfo extends BaseInfo {
    private String deviceSerial;
    private String segIds;

    public final void setSegId(String segIds) {
        this.segIds = segIds;
    }

    public final String getSegId() {
        return this.segIds;
    }

    public final String getDeviceSerial() {
        return this.deviceSerial;
    }

    public final void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
