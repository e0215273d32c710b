package com.hikvision.wifi.configuration;

/**
 * Stand-in for the provisioning library's com.hikvision.wifi.configuration.DeviceInfo: a device the
 * discovery after provisioning found (name, type, serial, address and how far it got).
 */
public class DeviceInfo {
    /** How far the device got: nothing, joined the Wi-Fi, reached the platform, reported. */
    public enum DevceState {
        NOTH,
        WIFI,
        PLAT,
        REPORT
    }

    private String name;
    private String type;
    private String serialNo;
    private String ip;
    private int port;
    private DevceState state = DevceState.NOTH;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public DevceState getState() {
        return state;
    }

    public void setState(DevceState state) {
        this.state = state;
    }
}
