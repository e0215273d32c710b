package com.videogo.main;

import android.content.Context;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.stunclient.StunClient;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

/**
 * Short names of {@link VideoGoApp}: the same instance, each member hands on to the named one.
 */
public class a extends VideoGoApp {
    a() {
    }

    public static a a() {
        return (a) VideoGoApp.getInstance();
    }

    /** On a mobile (not Wi-Fi) connection: the flow warnings apply. */
    public static boolean a(Context context) {
        int type = ConnectionDetector.getConnectionType(context);
        return type != ConnectionDetector.NONE && type != ConnectionDetector.WIFI;
    }

    public CASClient p() {
        return getCASClient();
    }

    public HCNetSDK b() {
        return getNetSDK();
    }

    public StunClient r() {
        return getStunClient();
    }

    /** The cloud server (CAS) of the server info as a CASClient server struct. */
    public ST_SERVER_INFO i() {
        ST_SERVER_INFO info = new ST_SERVER_INFO();
        try {
            ServerInfo server = getServerInfo();
            if (server != null) {
                info.szServerIP = server.getAddress();
                info.nServerPort = server.getPort();
            }
        } catch (VideoGoNetSDKException e) {
            LogUtil.errorLog("VideoGoApp", "get server info failed", e);
        }
        return info;
    }

    public String w() {
        return getNetworkName();
    }

    public void b(String networkName) {
        setNetworkName(networkName);
    }

    /** Loads what the main screen needs: network state and server info. */
    public void load() throws VideoGoNetSDKException {
        refresh();
    }
}
