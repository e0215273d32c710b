/*
 * Request bean whose device-serial accessors read and write a separate page field instead of the
 * inherited serial.
 */
package com.videogo.restful.bean.req;

public class AlarmsGetPage extends BaseDevInfo {
    private String page;

    @Override
    public final String getDeviceSerial() {
        return this.page;
    }

    @Override
    public final void setDeviceSerial(String page) {
        this.page = page;
    }
}
