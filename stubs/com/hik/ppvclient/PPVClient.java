package com.hik.ppvclient;

/**
 * Stand-in for the native PPV client com.hik.ppvclient.PPVClient: a device connect through an
 * access server gives a connection id, a live play on it a play id (no data is sent). A connect
 * without an access server address fails with -1, and so does one with another password than the
 * admin password the device was activated with on the LAN (Sadp).
 */
public class PPVClient {
    private static PPVClient sInstance;

    /** The one instance of the library in the process (VideoGoApp hands it out). */
    public static synchronized PPVClient getInstance() {
        if (sInstance == null) {
            sInstance = new PPVClient();
        }
        return sInstance;
    }

    private int next = 0;

    public synchronized int PPVConnectDeviceByACS(String deviceId, ST_ACCESS_SERVER_INFO server,
            ProgressNotifyCallBack callback, int p1, int p2) {
        if (deviceId == null || server == null || server.szAcessServerIP == null) {
            return -1;
        }
        String password = com.hikvision.sadp.Sadp.getInstance().passwords.get(deviceId);
        if (password != null && !password.equals(server.szUserPwd)) {
            return -1;
        }
        return next++;
    }

    public synchronized int PPVRealPlayStart(int connection, int channel, int streamType, AVDataCallBack callback,
            int p1, ProgressNotifyCallBack progress, int p2) {
        return connection < 0 ? -1 : next++;
    }

    public void PPVRealPlayStop(int play) {
    }

    public void PPVDisConnectDevice(int connection) {
    }
}
