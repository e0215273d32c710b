package com.hikvision.netsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native LAN device SDK com.hikvision.netsdk.HCNetSDK. It answers as a device on
 * the LAN would: a login gives a user id, a live view a handle and stream packets without a picture, the device sees
 * the access points of {@link #AP_SSIDS}, takes a Wi-Fi setting (306) and reports it as
 * connecting (310, status 1) until it is read back, and an upgrade takes the whole file at once
 * (state 1, 100%), which the device runs after a reboot ({@link #firmware}). A device with an admin
 * password ({@link #passwords}) takes a login with that password only (else error 1). A wrong user id fails with error 47
 * (NET_DVR_GetLastError(), offset 330000).
 */
public class HCNetSDK {
    private static HCNetSDK sInstance;

    /** The one instance of the library in the process (VideoGoApp hands it out). */
    public static synchronized HCNetSDK getInstance() {
        if (sInstance == null) {
            sInstance = new HCNetSDK();
        }
        return sInstance;
    }

    /** The access points the stand-in device sees. */
    public static final String[] AP_SSIDS = {"home-wifi", "office", "guest"};

    private static final int ERROR_USER_NOT_EXIST = 47;
    private static final int ERROR_PASSWORD = 1;

    /** NET_DVR_FindNextFile_V30 results. */
    public static final int NET_DVR_FILE_SUCCESS = 1000;
    public static final int NET_DVR_FILE_NOFIND = 1001;
    public static final int NET_DVR_NOMOREFILE = 1003;

    private final Map<Integer, java.util.List<NET_DVR_FINDDATA_V30>> records = new HashMap<Integer, java.util.List<NET_DVR_FINDDATA_V30>>();
    private final Map<Integer, java.util.Iterator<NET_DVR_FINDDATA_V30>> finds = new HashMap<Integer, java.util.Iterator<NET_DVR_FINDDATA_V30>>();

    private final Map<Integer, String> users = new HashMap<Integer, String>();
    private final Map<String, NET_DVR_WIFI_CFG> wifi = new HashMap<String, NET_DVR_WIFI_CFG>();
    private final Map<Integer, Integer> upgrades = new HashMap<Integer, Integer>();
    private final Map<String, byte[]> taken = new HashMap<String, byte[]>();
    /** The admin password of each device (ip:port) that has one. */
    public final Map<String, String> passwords = new HashMap<String, String>();
    /** The firmware each device (ip:port) runs: the upgrade file it took, once rebooted. */
    public final Map<String, byte[]> firmware = new HashMap<String, byte[]>();
    private final Map<Integer, Thread> plays = new HashMap<Integer, Thread>();
    private int nextUser = 0;
    private int nextHandle = 0;
    private volatile int lastError = 0;

    /** Logs into the device at ip:port; returns the user id, -1 on failure. */
    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password) {
        if (ip == null || ip.length() == 0) {
            lastError = 7;
            return -1;
        }
        String admin = passwords.get(ip + ":" + port);
        if (admin != null && !admin.equals(password)) {
            lastError = ERROR_PASSWORD;
            return -1;
        }
        int id = nextUser++;
        users.put(id, ip + ":" + port);
        return id;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        return users.remove(userId) != null || fail(ERROR_USER_NOT_EXIST);
    }

    private boolean known(int userId) {
        return users.containsKey(userId) || fail(ERROR_USER_NOT_EXIST);
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }

    public int NET_DVR_GetLastError() {
        return lastError;
    }

    public void NET_DVR_SetRecvTimeOut(int ms) {
    }

    /** Starts a live view: a header and then a data packet every 100 ms (no picture) until stopped. */
    public synchronized int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO info, final RealPlayCallBack callback,
            boolean blocked) {
        if (!known(userId)) {
            return -1;
        }
        final int handle = nextHandle++;
        Thread t = new Thread("HCNetSDK-realplay-" + handle) {
            @Override
            public void run() {
                byte[] header = new byte[40];
                callback.fRealDataCallBack(handle, 1, header, header.length);
                byte[] data = new byte[1024];
                while (!isInterrupted()) {
                    callback.fRealDataCallBack(handle, 2, data, data.length);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        };
        t.setDaemon(true);
        plays.put(handle, t);
        t.start();
        return handle;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int handle) {
        Thread t = plays.remove(handle);
        if (t == null) {
            return fail(12);
        }
        t.interrupt();
        return true;
    }

    /** 305: the access points the device sees. */
    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, NET_DVR_AP_INFO_LIST list) {
        if (!known(userId)) {
            return false;
        }
        list.dwCount = AP_SSIDS.length;
        for (int i = 0; i < AP_SSIDS.length; i++) {
            NET_DVR_AP_INFO ap = list.struApInfo[i];
            byte[] ssid = AP_SSIDS[i].getBytes();
            ap.sSsid = new byte[32];
            System.arraycopy(ssid, 0, ap.sSsid, 0, ssid.length);
            ap.dwSecurity = i == AP_SSIDS.length - 1 ? 0 : 3;
            ap.dwMode = 0;
            ap.dwSignalStrength = 90 - i * 30;
        }
        return true;
    }

    /** 307: the Wi-Fi setting the device has (empty until one is set). */
    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, NET_DVR_WIFI_CFG cfg) {
        if (!known(userId)) {
            return false;
        }
        NET_DVR_WIFI_CFG set = wifi.get(users.get(userId));
        if (set != null) {
            cfg.sEssid = set.sEssid;
            cfg.dwMode = set.dwMode;
            cfg.dwSecurity = set.dwSecurity;
            cfg.wep = set.wep;
            cfg.wpa_psk = set.wpa_psk;
        }
        return true;
    }

    /** 310: connecting (1) after a setting was made, otherwise failed (2) with error 1. */
    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel,
            NET_DVR_WIFI_CONNECT_STATUS status) {
        if (!known(userId)) {
            return false;
        }
        if (wifi.containsKey(users.get(userId))) {
            status.byCurStatus = 1;
            status.dwErrorCode = 0;
        } else {
            status.byCurStatus = 2;
            status.dwErrorCode = 1;
        }
        return true;
    }

    /** 306: takes the Wi-Fi setting. */
    public synchronized boolean NET_DVR_SetDVRConfig(int userId, int command, int channel, NET_DVR_WIFI_CFG cfg) {
        if (!known(userId)) {
            return false;
        }
        wifi.put(users.get(userId), cfg);
        return true;
    }

    public synchronized int NET_DVR_Upgrade(int userId, String file) {
        if (!known(userId)) {
            return -1;
        }
        try {
            taken.put(users.get(userId), java.nio.file.Files.readAllBytes(new java.io.File(file).toPath()));
        } catch (Exception e) {
            lastError = 13;
            return -1;
        }
        int handle = nextHandle++;
        upgrades.put(handle, 100);
        return handle;
    }

    /** 1 (done) for an open upgrade, -1 for an unknown handle. */
    public synchronized int NET_DVR_GetUpgradeState(int handle) {
        Integer progress = upgrades.get(handle);
        return progress == null ? -1 : 1;
    }

    public synchronized int NET_DVR_GetUpgradeProgress(int handle) {
        Integer progress = upgrades.get(handle);
        return progress == null ? -1 : progress;
    }

    public int NET_DVR_GetUpgradeStepProgress(int handle, byte step) {
        return NET_DVR_GetUpgradeProgress(handle);
    }

    public synchronized boolean NET_DVR_CloseUpgradeHandle(int handle) {
        return upgrades.remove(handle) != null || fail(12);
    }

    /** A record file the device holds on the given channel (found by NET_DVR_FindFile_V30). */
    public synchronized void addRecordFile(int channel, NET_DVR_FINDDATA_V30 file) {
        java.util.List<NET_DVR_FINDDATA_V30> list = records.get(channel);
        if (list == null) {
            list = new java.util.ArrayList<NET_DVR_FINDDATA_V30>();
            records.put(channel, list);
        }
        list.add(file);
    }

    private static long key(NET_DVR_TIME t) {
        return ((((t.dwYear * 100L + t.dwMonth) * 100 + t.dwDay) * 100 + t.dwHour) * 100 + t.dwMinute) * 100 + t.dwSecond;
    }

    /** Starts a search for the record files of the channel that start in [start, end); returns a find handle. */
    public synchronized int NET_DVR_FindFile_V30(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME end) {
        if (!known(userId)) {
            return -1;
        }
        java.util.List<NET_DVR_FINDDATA_V30> found = new java.util.ArrayList<NET_DVR_FINDDATA_V30>();
        java.util.List<NET_DVR_FINDDATA_V30> list = records.get(channel);
        if (list != null) {
            for (NET_DVR_FINDDATA_V30 f : list) {
                if (key(f.struStartTime) >= key(start) && key(f.struStartTime) < key(end)) {
                    found.add(f);
                }
            }
        }
        int handle = nextHandle++;
        finds.put(handle, found.iterator());
        return handle;
    }

    /** NET_DVR_FILE_SUCCESS with the next file filled in, NET_DVR_NOMOREFILE at the end, -1 for a bad handle. */
    public synchronized int NET_DVR_FindNextFile_V30(int find, NET_DVR_FINDDATA_V30 data) {
        java.util.Iterator<NET_DVR_FINDDATA_V30> it = finds.get(find);
        if (it == null) {
            lastError = 12;
            return -1;
        }
        if (!it.hasNext()) {
            return NET_DVR_NOMOREFILE;
        }
        NET_DVR_FINDDATA_V30 f = it.next();
        data.sFileName = f.sFileName;
        data.dwFileSize = f.dwFileSize;
        data.struStartTime = f.struStartTime;
        data.struStopTime = f.struStopTime;
        return NET_DVR_FILE_SUCCESS;
    }

    public synchronized boolean NET_DVR_FindClose_V30(int find) {
        return finds.remove(find) != null || fail(12);
    }

    public synchronized boolean NET_DVR_RebootDVR(int userId) {
        if (!known(userId)) {
            return false;
        }
        if (taken.containsKey(users.get(userId))) {
            firmware.put(users.get(userId), taken.remove(users.get(userId)));
        }
        return true;
    }
}
