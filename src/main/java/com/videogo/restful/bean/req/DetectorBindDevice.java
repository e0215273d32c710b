/*
 * Binds a detector to a device: detector and device serials from the base classes plus a bind code
 * and an integer bind type, 0 until set.
 */
package com.videogo.restful.bean.req;

public class DetectorBindDevice extends BaseDetectorInfo {
    private String bindCode;
    private int bindType;

    public final String getBindCode() {
        return this.bindCode;
    }

    public final int getBindType() {
        return this.bindType;
    }

    public final void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public final void setBindType(int bindType) {
        this.bindType = bindType;
    }
}
