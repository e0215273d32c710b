package com.videogo.alarm;

import android.content.Context;
import android.content.Intent;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;

/**
 * Reads a pushed message (the NOTIFICATION_* extras of the push intent) into the app's message
 * objects: an alarm (message type 1) as an AlarmLogInfoEx, anything else as a NoticeInfo; and keeps
 * a pushed alarm on the phone until the server lists it.
 */
public class AnalyzePushMessageManager {
    /**
     * The message the push carries, null when it carries none: a device's message (alarm, leave
     * message, door bell call) as an AlarmLogInfoEx, a notice as a NoticeInfo. The push's NOTIFICATION_EXT is a
     * comma-separated list: 0 message type (1 alarm, 2 leave message, 3 device message, 4 notice),
     * 1 time, 2 device serial, 3 channel, 4 alarm type (or device message sub type), 5 picture url;
     * NOTIFICATION_MESSAGE is the text shown, NOTIFICATION_ID the message id. An alarm is named after
     * the camera it names, when the phone knows that camera.
     */
    public static BaseMessageInfo parsePushMessage(Intent intent) {
        String ext = intent == null ? null : intent.getStringExtra("NOTIFICATION_EXT");
        if (ext == null || ext.length() == 0) {
            return null;
        }
        String[] f = ext.split(",", -1);
        int messageType = toInt(f[0]);
        if (messageType <= 0) {
            return null;
        }
        String message = intent.getStringExtra("NOTIFICATION_MESSAGE");
        BaseMessageInfo info;
        if (messageType != 4) {
            if (f.length < 4 || f[2].length() == 0) {
                return null;
            }
            AlarmLogInfoEx alarm = new AlarmLogInfoEx();
            alarm.setAlarmLogId(intent.getStringExtra("NOTIFICATION_ID"));
            alarm.setAlarmStartTime(f[1]);
            alarm.setAlarmOccurTime(f[1]);
            alarm.setDeviceSerial(f[2]);
            alarm.setChannelNo(toInt(f[3]));
            CameraInfoEx camera = CameraInfoManager.getInstance().getCameraInfoEx(f[2], alarm.getChannelNo());
            if (camera != null) {
                alarm.setObjectName(camera.getCameraName());
            }
            alarm.setAlarmType(f.length > 4 ? toInt(f[4]) : 0);
            alarm.setAlarmPicUrl(f.length > 5 ? f[5] : null);
            alarm.setAlarmName(message);
            info = alarm;
        } else {
            NoticeInfo notice = new NoticeInfo();
            notice.setContent(message);
            notice.setUrl(messageType == 4 && f.length > 2 ? f[2] : null);
            info = notice;
        }
        if (messageType == 3 && f.length > 4) {
            info.setSubType(toInt(f[4]));
        }
        info.setMessageType(messageType);
        info.setMessageTime(f.length > 1 ? f[1] : null);
        return info;
    }

    /** Keeps a pushed alarm on the phone (shown until the server's list has it). */
    public static void saveAlarm(Context context, AlarmLogInfoEx alarm, boolean read) {
        alarm.setReadStatus(read ? 1 : 0);
        LocalAlarmManager.getInstance().addAlarm(alarm);
        AlarmLogInfoManager.getInstance().addPushAlarm(context, alarm);
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
