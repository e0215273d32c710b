/*
 * Client report bean carrying report text, type, source, time, level, location and device details
 * on top of the common fields. It shadows three of BaseInfo's values: getClientVersion and
 * getNetType are overridden to return fields of this class, and setOsVersion writes deviceOs, so
 * the inherited getOsVersion still gives the value captured at construction. Location is kept as
 * nullable Double internally, yet the getters report an unset coordinate as 0.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class ClientReport extends BaseInfo {
    /**
     * Backs the overridden getClientVersion; it stays null until setClientVersion, so this class
     * never returns the version BaseInfo captured.
     */
    private String clientVersionValue;
    private String netTypeValue;
    /**
     * Null until set; getLatitude and getLongitude map null to 0.0.
     */
    private Double latitude;
    private Double longitude;
    private int reportLevel;
    private String reportContent;
    private String reportRemark;
    private String reportSource;
    private String reportTime;
    private String reportType;

    @Override
    public final String getClientVersion() {
        return this.clientVersionValue;
    }

    @Override
    public final String getNetType() {
        return this.netTypeValue;
    }

    public final String getReportContent() {
        return this.reportContent;
    }

    public final String getReportRemark() {
        return this.reportRemark;
    }

    public final String getReportSource() {
        return this.reportSource;
    }

    public final String getReportTime() {
        return this.reportTime;
    }

    public final String getReportType() {
        return this.reportType;
    }

    /**
     * Writes clientVersionValue only; BaseInfo's private clientVersion is left as captured.
     */
    public final void setClientVersion(String clientVersion) {
        this.clientVersionValue = clientVersion;
    }

    public final void setNetType(String netType) {
        this.netTypeValue = netType;
    }

    public final void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public final void setReportRemark(String reportRemark) {
        this.reportRemark = reportRemark;
    }

    public final void setReportSource(String reportSource) {
        this.reportSource = reportSource;
    }

    public final void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public final void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * Returns 0.0 for a coordinate never set, so a caller cannot tell it from a real zero value.
     */
    public final double getLatitude() {
        return this.latitude == null ? 0 : this.latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return this.longitude == null ? 0 : this.longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final int getReportLevel() {
        return this.reportLevel;
    }

    public final void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    private String model;

    private String resolution;

    private String operator;

    private String hardwareCode;

    /**
     * Primitive, so it reads 0 when never set.
     */
    private int pushFlag;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getHardwareCode() {
        return hardwareCode;
    }

    public void setHardwareCode(String hardwareCode) {
        this.hardwareCode = hardwareCode;
    }

    public int getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    /** The phone's OS ("Android x"), sent as deviceOS; BaseInfo's getOsVersion stays the common parameter. */
    private String deviceOs;

    public String getDeviceOs() {
        return deviceOs;
    }

    public void setOsVersion(String osVersion) {
        this.deviceOs = osVersion;
    }
}
