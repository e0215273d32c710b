/*
 * Holds a zone's settings as the alarm host reports them, with errCode inherited from
 * BaseAlarmHostResp. Each field is public and also has a getter. Setters cover every field except
 * zoneType and bypassFlag, so those two can change only through direct field access.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * A zone's settings.
 */
public class GetDefendAreaDetailResp extends com.videogo.pre.http.bean.device.BaseAlarmHostResp {

    public String zoneName;

    /**
     * Kept as text, in the same form that SetDefendAreaTypeReq sends.
     */
    public String zoneType;

    public String detectorType;

    /**
     * The entry delay, the value that SetInDelayTimeReq changes.
     */
    public int inDelay;

    /**
     * The exit delay, the value that SetOutDelayTimeReq changes.
     */
    public int outDelay;

    public int bypassFlag;

    public int bypassStatus;

    /**
     * The linked camera, given by serial and channel index as AddDefendIpcReq sends them.
     */
    public String chanSerialNum;

    public int linkChanIdx;

    public String getZoneName() {
        return zoneName;
    }

    public String getZoneType() {
        return zoneType;
    }

    public String getDetectorType() {
        return detectorType;
    }

    public int getInDelay() {
        return inDelay;
    }

    public int getOutDelay() {
        return outDelay;
    }

    public int getBypassFlag() {
        return bypassFlag;
    }

    public int getBypassStatus() {
        return bypassStatus;
    }

    public String getChanSerialNum() {
        return chanSerialNum;
    }

    public int getLinkChanIdx() {
        return linkChanIdx;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
    }

    public void setInDelay(int inDelay) {
        this.inDelay = inDelay;
    }

    public void setOutDelay(int outDelay) {
        this.outDelay = outDelay;
    }

    public void setBypassStatus(int bypassStatus) {
        this.bypassStatus = bypassStatus;
    }

    public void setChanSerialNum(String chanSerialNum) {
        this.chanSerialNum = chanSerialNum;
    }

    public void setLinkChanIdx(int linkChanIdx) {
        this.linkChanIdx = linkChanIdx;
    }
}
