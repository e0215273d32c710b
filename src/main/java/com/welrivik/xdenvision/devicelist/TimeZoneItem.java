package com.welrivik.xdenvision.devicelist;

import java.io.Serializable;

/**
 * One time zone of the device time-zone list: its code, its value (offset text), its display
 * name, and whether it has daylight saving time.
 */
public class TimeZoneItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String value;
    private String name;
    private boolean supportDst;

    public TimeZoneItem(int code, String value, String name, boolean supportDst) {
        this.code = code;
        this.value = value;
        this.name = name;
        this.supportDst = supportDst;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean isSupportDst() {
        return supportDst;
    }
}
