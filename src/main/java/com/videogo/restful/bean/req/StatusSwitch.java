package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * A device switch as DeviceInfoController fills it: type holds the on/off state (sent as enable),
 * enable the switch type (sent as type; 10 the infrared light), statusValue the channel.
 */
public class StatusSwitch extends BaseInfo {

    private String serial;
    private int type;
    private int enable;
    private int statusValue;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }
}
