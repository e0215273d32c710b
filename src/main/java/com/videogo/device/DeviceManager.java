package com.videogo.device;

import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.ppvclient.PPVClient;
import com.hik.ppvclient.ST_ACCESS_SERVER_INFO;
import com.videogo.exception.PPVClientException;
import com.videogo.camera.CameraInfoEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the devices of the signed-in account. The camera list refresh (CameraListCtrl) hands it
 * the devices built from the server's reply; the screens look them up by serial.
 */
public class DeviceManager {
    private static DeviceManager instance = null;

    private final List<DeviceInfoEx> deviceList = new ArrayList<DeviceInfoEx>();
    private boolean voiceTalking = false;
    private boolean countMerged = false;
    private boolean preconnectStarted = false;

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public void init() {
        preconnectStarted = false;
    }

    /** Drops every session and pre-connect the devices hold (the network changed). */
    public void release() {
        synchronized (deviceList) {
            for (DeviceInfoEx device : deviceList) {
                device.resetPreConnect();
                device.resetP2PPreConnect();
            }
        }
        preconnectStarted = false;
    }

    public List<DeviceInfoEx> getDeviceList() {
        synchronized (deviceList) {
            return new ArrayList<DeviceInfoEx>(deviceList);
        }
    }

    /** Replaces the devices by the refreshed list; a device already kept keeps its session state. */
    public void setDeviceList(List<DeviceInfoEx> devices) {
        synchronized (deviceList) {
            List<DeviceInfoEx> merged = new ArrayList<DeviceInfoEx>();
            if (devices != null) {
                for (DeviceInfoEx device : devices) {
                    merged.add(mergeKept(device));
                }
            }
            for (DeviceInfoEx old : deviceList) {
                if (!merged.contains(old)) {
                    old.resetPreConnect();
                    old.resetP2PPreConnect();
                }
            }
            deviceList.clear();
            deviceList.addAll(merged);
        }
        countMerged = false;
    }

    private DeviceInfoEx mergeKept(DeviceInfoEx device) {
        DeviceInfoEx old = device == null ? null : getDeviceInfoEx(device.getDeviceSerial());
        if (old == null || old == device) {
            return device;
        }
        device.setP2PPreConnectSession(old.getP2PPreConnectSession());
        device.setPreRealPlayed(old.isPreRealPlayed());
        device.setRealPlayType(old.getRealPlayType());
        if (device.getPassword() == null) {
            device.setPassword(old.getPassword());
        }
        old.setP2PPreConnectSession(-1);
        return device;
    }

    public DeviceInfoEx getDeviceInfoEx(String deviceSerial) {
        if (TextUtils.isEmpty(deviceSerial)) {
            return null;
        }
        synchronized (deviceList) {
            for (DeviceInfoEx device : deviceList) {
                if (deviceSerial.equalsIgnoreCase(device.getDeviceSerial())) {
                    return device;
                }
            }
        }
        return null;
    }

    public DeviceInfoEx getDeviceInfoExById(String deviceId) {
        return getDeviceInfoEx(deviceId);
    }

    public DeviceInfoEx getDeviceInfoById(String deviceId) {
        return getDeviceInfoEx(deviceId);
    }

    public DeviceInfoEx getDeviceInfo(String deviceSerial) {
        return getDeviceInfoEx(deviceSerial);
    }

    public DeviceInfoEx getDevice(String deviceSerial) {
        return getDeviceInfoEx(deviceSerial);
    }

    /** Adds the device, or with replace set puts it in the place of the one with its serial. */
    public void addDevice(DeviceInfoEx device, boolean replace) {
        if (device == null) {
            return;
        }
        synchronized (deviceList) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (TextUtils.equals(deviceList.get(i).getDeviceSerial(), device.getDeviceSerial())) {
                    if (replace) {
                        deviceList.set(i, device);
                    }
                    return;
                }
            }
            deviceList.add(device);
        }
    }

    /** Keeps the device: a known serial takes the new record's state, a new serial is added. */
    public void saveDevice(DeviceInfoEx device, boolean keepCameras) {
        if (device == null) {
            return;
        }
        DeviceInfoEx old = getDeviceInfoEx(device.getDeviceSerial());
        if (old == null || old == device) {
            addDevice(device, false);
            return;
        }
        List<CameraInfoEx> cameras = keepCameras ? device.getCameraList() : old.getCameraList();
        old.copy(device);
        old.setCameras(new ArrayList<CameraInfoEx>(cameras));
    }

    public void deleteDevice(String deviceSerial) {
        synchronized (deviceList) {
            for (int i = deviceList.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(deviceList.get(i).getDeviceSerial(), deviceSerial)) {
                    DeviceInfoEx removed = deviceList.remove(i);
                    removed.resetPreConnect();
                    removed.resetP2PPreConnect();
                }
            }
        }
    }

    /**
     * Checks the password with the device through its access server (a PPV connect with it) and
     * keeps it on the device record; a refused connect throws 350003.
     */
    public void updateDevicePassword(DeviceInfoEx device, String password) throws PPVClientException {
        if (device == null) {
            return;
        }
        ST_ACCESS_SERVER_INFO server = new ST_ACCESS_SERVER_INFO();
        server.szAcessServerIP = device.getAcsIp();
        server.nAcessServerPort = device.getAcsPort();
        server.szUserName = device.getUserName() == null ? "admin" : device.getUserName();
        server.szUserPwd = password;
        PPVClient ppv = PPVClient.getInstance();
        int connection = ppv.PPVConnectDeviceByACS(device.getDeviceSerial(), server, null, 0, 0);
        if (connection < 0) {
            throw new PPVClientException("PPVConnectDeviceByACS failed", 350003);
        }
        ppv.PPVDisConnectDevice(connection);
        device.setPassword(password);
        DeviceInfoEx kept = getDeviceInfoEx(device.getDeviceSerial());
        if (kept != null && kept != device) {
            kept.setPassword(password);
        }
    }

    /**
     * P2P pre-connect: opens a CAS session to each online device of the user's own that has none
     * yet, so that a later live view starts on it. Runs in the background.
     */
    public void startPreconnect() {
        if (preconnectStarted) {
            return;
        }
        preconnectStarted = true;
        final List<DeviceInfoEx> devices = getDeviceList();
        Thread t = new Thread("DeviceManager-preconnect") {
            @Override
            public void run() {
                for (DeviceInfoEx device : devices) {
                    preconnect(device);
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    void preconnect(DeviceInfoEx device) {
        if (!device.isOnline() || device.isShared() || device.hasP2PPreConnect() || device.isP2PPreConnecting()) {
            return;
        }
        List<CameraInfoEx> cameras = device.getCameraList();
        int channelNo = cameras.isEmpty() ? 1 : cameras.get(0).getChannelNo();
        CASClient casClient = CASClient.getInstance();
        device.setP2PPreConnecting(true);
        int session = casClient.createSession(PRECONNECT_CALLBACK);
        if (session >= 0 && casClient.startPreConnect(session, device.getStreamInfo(com.videogo.restful.ApiClient.getInstance().getSessionId(), channelNo, 2, true))) {
            device.setP2PPreConnectSession(session);
            DeviceInfoEx.increaseP2PPreConnectCount();
        } else if (session >= 0) {
            casClient.destroySession(session);
        }
        device.setP2PPreConnecting(false);
    }

    /** A pre-connected session carries no stream until a live view takes it over. */
    private static final CASClientCallback PRECONNECT_CALLBACK = new CASClientCallback() {
        @Override
        public void onDataCallBack(int handle, int session, int dataType, byte[] data, int len) {
        }

        @Override
        public void onMessageCallBack(int handle, int msgType, int p1, int err, int p3, int p4) {
        }

        @Override
        public void onP2PStatus(int handle, int status) {
        }
    };

    /** Pre-connected sessions open across all devices. */
    public int getP2PPreConnectCount() {
        return DeviceInfoEx.getP2PPreConnectCount();
    }

    public boolean isVoiceTalking() {
        return voiceTalking;
    }

    public void setVoiceTalking(boolean voiceTalking) {
        this.voiceTalking = voiceTalking;
    }

    /** Whether the message counts of the devices were merged since the last refresh. */
    public boolean isCountMerged() {
        return countMerged;
    }
}
