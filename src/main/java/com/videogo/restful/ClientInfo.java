package com.videogo.restful;

import android.os.Build;

import com.videogo.util.AppConfig;

/**
 * The client's values sent with every request as common parameters (clientType, osVersion,
 * clientVersion, netType, clientNo). The version and client number come from AppConfig unless
 * set; the network receiver sets the network type.
 */
public class ClientInfo {

    private static ClientInfo instance;

    private String clientType = "55";
    private String osVersion = Build.VERSION.RELEASE;
    private String clientVersion;
    private String netType = "WIFI";
    private String clientNo;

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

    /** The app's version name unless set. */
    public String getClientVersion() {
        if (clientVersion == null && AppConfig.getInstance() != null) {
            return AppConfig.getInstance().getVersionName();
        }
        return clientVersion == null ? "" : clientVersion;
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

    /** This phone's hardware code unless set. */
    public String getClientNo() {
        if (clientNo == null && AppConfig.getInstance() != null) {
            return AppConfig.getInstance().getHardwareCode();
        }
        return clientNo == null ? "" : clientNo;
    }
}
