package com.videogo.restful;

import android.os.Build;

/**
 * The client's values sent with every request as common parameters (clientType, osVersion,
 * clientVersion, netType, clientNo). The application sets the version, network type and client
 * number as it learns them.
 */
public class ClientInfo {

    private static ClientInfo instance;

    private String clientType = "55";
    private String osVersion = Build.VERSION.RELEASE;
    private String clientVersion = "1.0.0";
    private String netType = "WIFI";
    private String clientNo = "";

    public static synchronized ClientInfo getInstance() {
        if (instance == null) {
            instance = new ClientInfo();
        }
        return instance;
    }

    public String getClientType() {
        return clientType;
    }

    public String getOsVersion() {
        return osVersion == null ? "" : osVersion;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getNetType() {
        return netType;
    }

    public String getNetworkType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getClientNo() {
        return clientNo;
    }

    public void setClientNo(String clientNo) {
        this.clientNo = clientNo;
    }
}
