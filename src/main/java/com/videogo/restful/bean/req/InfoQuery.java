/*
 * Write-only usage-report bean with four fields, each set through its setter and each tagged with
 * a NameAlias equal to its own field name. Unset fields stay null, or 0 for operationType.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.annotation.NameAlias;
import com.videogo.restful.bean.BaseInfo;

/**
 * A usage report of the device (sent as JSON text in a data report).
 */
@NameAlias
public class InfoQuery extends BaseInfo {

    @NameAlias("deviceSerial")
    private String deviceSerial;

    @NameAlias("operationType")
    private int operationType;

    /**
     * errorCode is held as text, not as an int like operationType, so it keeps whatever string
     * form the caller passes.
     */
    @NameAlias("errorCode")
    private String errorCode;

    @NameAlias("detail")
    private String detail;

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
