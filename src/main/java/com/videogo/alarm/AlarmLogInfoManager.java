package com.videogo.alarm;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarms the message screens show: the server's alarm list (filled page by page) and the
 * alarms pushed to the phone that were not opened yet (per camera and kind: 1 alarm, 2 leave
 * message).
 */
public class AlarmLogInfoManager {
    private static AlarmLogInfoManager instance;

    private final List<AlarmLogInfoEx> alarmList = new ArrayList<AlarmLogInfoEx>();
    private final List<AlarmLogInfoEx> pushList = new ArrayList<AlarmLogInfoEx>();
    private Context context;

    public static synchronized AlarmLogInfoManager getInstance() {
        if (instance == null) {
            instance = new AlarmLogInfoManager();
        }
        return instance;
    }

    // ---- server alarms ----

    /** The list the alarm tab shows (one shared list). */
    public List<AlarmLogInfoEx> getAlarmList() {
        return alarmList;
    }

    public void addAlarmList(List<AlarmLogInfoEx> page) {
        if (page != null) {
            synchronized (alarmList) {
                alarmList.addAll(page);
            }
        }
    }

    public void clearAlarmList() {
        synchronized (alarmList) {
            alarmList.clear();
        }
    }

    public void deleteAlarm(AlarmLogInfoEx alarm) {
        synchronized (alarmList) {
            alarmList.remove(alarm);
        }
    }

    /** Removes the alarm with this id; returns it, null when none. */
    public AlarmLogInfoEx deleteAlarm(String alarmLogId) {
        synchronized (alarmList) {
            for (int i = 0; i < alarmList.size(); i++) {
                if (TextUtils.equals(alarmList.get(i).getAlarmLogId(), alarmLogId)) {
                    return alarmList.remove(i);
                }
            }
        }
        return null;
    }

    public void setAllAlarmRead() {
        synchronized (alarmList) {
            for (AlarmLogInfoEx alarm : alarmList) {
                alarm.setReadStatus(1);
            }
        }
    }

    // ---- pushed alarms ----

    /** Keeps a pushed alarm until it is opened. */
    public void addPushAlarm(Context context, AlarmLogInfoEx alarm) {
        this.context = context.getApplicationContext();
        synchronized (pushList) {
            pushList.add(0, alarm);
        }
    }

    /** Whether this pushed alarm is already held (the same alarm pushed twice). */
    public boolean containsPushAlarm(AlarmLogInfoEx alarm) {
        synchronized (pushList) {
            for (AlarmLogInfoEx a : pushList) {
                if (alarm.getAlarmLogId() != null && alarm.getAlarmLogId().equals(a.getAlarmLogId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<AlarmLogInfoEx> getPushAlarmList() {
        return pushList;
    }

    /** Takes out (returns and removes) the pushed messages of a camera and kind (1 alarm, 2 leave message). */
    public List<AlarmLogInfoEx> takePushMessages(Context context, String deviceSerial, int channelNo, int type) {
        List<AlarmLogInfoEx> taken = new ArrayList<AlarmLogInfoEx>();
        synchronized (pushList) {
            for (int i = pushList.size() - 1; i >= 0; i--) {
                AlarmLogInfoEx a = pushList.get(i);
                if (a.getMessageType() == type && TextUtils.equals(a.getDeviceSerial(), deviceSerial)
                        && a.getChannelNo() == channelNo) {
                    taken.add(0, pushList.remove(i));
                }
            }
        }
        return taken;
    }

    /** Takes out every pushed message of the kind. */
    public List<AlarmLogInfoEx> takePushMessages(int type) {
        List<AlarmLogInfoEx> taken = new ArrayList<AlarmLogInfoEx>();
        synchronized (pushList) {
            for (int i = pushList.size() - 1; i >= 0; i--) {
                if (pushList.get(i).getMessageType() == type) {
                    taken.add(0, pushList.remove(i));
                }
            }
        }
        return taken;
    }

    public void clearPushMessages(int type) {
        takePushMessages(type);
    }

    /** Removes the status-bar notification of pushed messages. */
    public void clearNotification() {
        if (context != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancelAll();
            }
        }
    }
}
