/*
 * Holds four values that pick out one pushed alarm: alarmId and deviceSerial as text, pushType and
 * readState as ints that read 0 when unset.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class MarkPushAlarmRead extends BaseInfo {

    private String alarmId;
    private String deviceSerial;
    private int pushType;
    private int readState;

    public String getAlarmId() {
        return alarmId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getPushType() {
        return pushType;
    }

    public int getReadState() {
        return readState;
    }
}
