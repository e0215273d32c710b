package com.videogo.alarm;

import android.content.Context;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Alarms kept on the phone (received by push, not yet listed by the server). After the device
 * list is refreshed it drops the alarms of devices the account no longer has.
 */
public class LocalAlarmManager {
    private static LocalAlarmManager instance;

    private final List<AlarmLogInfoEx> alarms = new ArrayList<AlarmLogInfoEx>();

    public static synchronized LocalAlarmManager getInstance() {
        if (instance == null) {
            instance = new LocalAlarmManager();
        }
        return instance;
    }

    public synchronized void addAlarm(AlarmLogInfoEx alarm) {
        if (alarm != null) {
            alarms.add(0, alarm);
        }
    }

    /** Keeps only the alarms of devices the device list still holds. */
    public void updateLocalAlarm(Context context) {
        Set<String> serials = new HashSet<String>();
        for (DeviceInfoEx device : DeviceManager.getInstance().getDeviceList()) {
            if (device.getDeviceSerial() != null) {
                serials.add(device.getDeviceSerial().toUpperCase());
            }
        }
        synchronized (this) {
            for (int i = alarms.size() - 1; i >= 0; i--) {
                String serial = alarms.get(i).getDeviceSerial();
                if (serial == null || !serials.contains(serial.toUpperCase())) {
                    alarms.remove(i);
                }
            }
        }
    }
}
