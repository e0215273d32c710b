/*
 * Safe mode configuration request for one device, holding its serial and the mode as a string;
 * both stay null until set.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class ConfigSafeMode extends BaseInfo {
    private String deviceSerial;
    private String safeMode;

    public final String getDeviceSerial() {
        return this.deviceSerial;
    }

    public final String getSafeMode() {
        return this.safeMode;
    }

    public final void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public final void setSafeMode(String safeMode) {
        this.safeMode = safeMode;
    }
}
