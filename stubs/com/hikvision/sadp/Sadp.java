package com.hikvision.sadp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native LAN search library com.hikvision.sadp.Sadp. It knows the devices given
 * to {@link #addDevice} as if they were on the LAN: a started search and each inquiry report each
 * of them through the callback. Activating a known device makes it activated (returns 1, as the
 * library's TRUE) and keeps its password; an unknown serial fails with -1 and SADP_GetLastError() 2001.
 */
public class Sadp {
    private static Sadp instance;

    private final List<SADP_DEVICE_INFO> devices = new ArrayList<SADP_DEVICE_INFO>();
    private DeviceFindCallBack callback;
    private volatile int lastError = 0;
    /** Admin password each device was activated with (serial -> password). */
    public final java.util.Map<String, String> passwords = new java.util.HashMap<String, String>();

    public static synchronized Sadp getInstance() {
        if (instance == null) {
            instance = new Sadp();
        }
        return instance;
    }

    /** A device on the LAN with its serial, activated or not. */
    public synchronized void addDevice(String serial, boolean activated) {
        SADP_DEVICE_INFO info = new SADP_DEVICE_INFO();
        info.szSerialNO = serial.getBytes();
        info.byActivated = (byte) (activated ? 1 : 0);
        devices.add(info);
    }

    /** Whether the device answers on the LAN, i.e. it is on the network. */
    public synchronized boolean isOnLan(String serial) {
        for (SADP_DEVICE_INFO info : devices) {
            if (new String(info.szSerialNO).equals(serial)) {
                return true;
            }
        }
        return false;
    }

    public boolean SADP_Start_V30(DeviceFindCallBack cb) {
        synchronized (this) {
            callback = cb;
        }
        SADP_SendInquiry();
        return true;
    }

    public void SADP_SendInquiry() {
        DeviceFindCallBack cb;
        List<SADP_DEVICE_INFO> found;
        synchronized (this) {
            cb = callback;
            found = new ArrayList<SADP_DEVICE_INFO>(devices);
        }
        if (cb != null) {
            for (SADP_DEVICE_INFO info : found) {
                cb.fDeviceFindCallBack(info);
            }
        }
    }

    public synchronized void SADP_Clearup() {
        callback = null;
    }

    public synchronized int SADP_ActivateDevice(String serial, String password) {
        for (SADP_DEVICE_INFO info : devices) {
            if (new String(info.szSerialNO).equals(serial)) {
                info.byActivated = 1;
                passwords.put(serial, password);
                return 1;
            }
        }
        lastError = 2001;
        return -1;
    }

    public int SADP_GetLastError() {
        return lastError;
    }
}
