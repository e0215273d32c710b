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

    public int getSignal() {
        return signal;
    }

    public String getSsid() {
        return ssid;
    }
}
