package com.videogo.main;

import android.content.Context;

import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

/**
 * {@link VideoGoApp} as its callers type it: the same instance, with the mobile-network check and
 * the CAS server struct.
 */
public class VideoGoAppEx extends VideoGoApp {
    VideoGoAppEx() {
    }

    public static VideoGoAppEx getInstance() {
        return (VideoGoAppEx) VideoGoApp.getInstance();
    }

    /** On a mobile (not Wi-Fi) connection: the flow warnings apply. */
    public static boolean isMobileNetwork(Context context) {
        int type = ConnectionDetector.getConnectionType(context);
        return type != ConnectionDetector.NONE && type != ConnectionDetector.WIFI;
    }

    /** The cloud server (CAS) of the server info as a CASClient server struct. */
    public ST_SERVER_INFO getCasServerInfo() {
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

    /** Loads what the main screen needs: network state and server info. */
    public void load() throws VideoGoNetSDKException {
        refresh();
    }
}
