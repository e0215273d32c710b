/*
 * Common base for request beans: the constructor reads the session id from the ApiClient singleton
 * and the client details from the ClientInfo singleton, so every subclass instance holds them from
 * creation. Each field is tagged with FieldName under its own field name. Only the session id is
 * looked up again later, through getSessionId.
 */
package com.videogo.restful.bean;

import android.text.TextUtils;

import com.videogo.restful.ApiClient;
import com.videogo.restful.ClientInfo;
import com.videogo.restful.annotation.FieldName;

public class BaseInfo {
    @FieldName(name = "sessionId")
    private String sessionId;
    @FieldName(name = "clientType")
    private String clientType;
    @FieldName(name = "osVersion")
    private String osVersion;
    @FieldName(name = "clientVersion")
    private String clientVersion;
    @FieldName(name = "netType")
    private String netType;
    @FieldName(name = "clientNo")
    private String clientNo;

    /**
     * Each field is read once here; later changes in ClientInfo do not reach an existing instance.
     */
    public BaseInfo() {
        this.sessionId = ApiClient.getInstance().getSessionId();
        ClientInfo clientInfo = ClientInfo.getInstance();
        this.clientType = clientInfo.getClientType();
        this.osVersion = clientInfo.getOsVersion();
        this.clientVersion = clientInfo.getClientVersion();
        this.netType = clientInfo.getNetType();
        this.clientNo = clientInfo.getClientNo();
    }

    public final String getClientNo() {
        return this.clientNo;
    }

    public final String getClientType() {
        return this.clientType;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public String getNetType() {
        return this.netType;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    /**
     * If the lookup still yields null or empty, nothing sticks and the next call repeats it.
     */
    public final String getSessionId() {
        // Re-read the session when none was available at construction time
        if (TextUtils.isEmpty(this.sessionId)) {
            this.sessionId = ApiClient.getInstance().getSessionId();
        }

        return this.sessionId;
    }

    /**
     * Setting null or empty makes the next getSessionId fall back to ApiClient again.
     */
    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
