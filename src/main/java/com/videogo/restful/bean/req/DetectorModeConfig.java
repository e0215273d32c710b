/*
 * Detector mode configuration request holding its own device serial, a mode string, a delay and a
 * sensitivity, plus a detector serial, a safe mode and an operation code. It extends BaseInfo
 * directly, so its device serial accessors are final methods of this class rather than
 * BaseDevInfo's.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class DetectorModeConfig extends BaseInfo {
    /**
     * The int fields delay, sensitivity, safeMode and oper all read 0 until set.
     */
    private int delay;
    private String deviceSerial;
    private String mode;
    private int sensitivity;

    public final int getDelay() {
        return this.delay;
    }

    public final String getDeviceSerial() {
        return this.deviceSerial;
    }

    public final String getMode() {
        return this.mode;
    }

    public final int getSensitivity() {
        return this.sensitivity;
    }

    public final void setDelay(int delay) {
        this.delay = delay;
    }

    public final void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public final void setMode(String mode) {
        this.mode = mode;
    }

    public final void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    private String detectorSerial;

    /**
     * An int here, whereas ConfigSafeMode keeps safe mode as a string.
     */
    private int safeMode;

    private int oper;

    public String getDetectorSerial() {
        return detectorSerial;
    }

    public void setDetectorSerial(String detectorSerial) {
        this.detectorSerial = detectorSerial;
    }

    public int getSafeMode() {
        return safeMode;
    }

    public void setSafeMode(int safeMode) {
        this.safeMode = safeMode;
    }

    public int getOper() {
        return oper;
    }

    public void setOper(int oper) {
        this.oper = oper;
    }
}
