package com.videogo.device;

import com.videogo.restful.annotation.NameAlias;

import java.io.Serializable;

/** The network a device is on, as its reply's wifiInfoDto tells it. */
@NameAlias
public class DeviceWifiInfo implements Serializable {
    @NameAlias(value = "netType")
    private String netType;
    @NameAlias(value = "signal")
    private int signal;
    @NameAlias(value = "ssid")
    private String ssid;

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
