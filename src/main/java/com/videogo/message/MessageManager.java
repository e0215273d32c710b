package com.videogo.message;

import android.content.Context;
import android.content.Intent;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.eventbus.LastedMessageEvent;
import com.videogo.eventbus.UnreadMessageEvent;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.MsgCount;
import com.videogo.restful.exception.VideoGoNetSDKException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class MessageManager {
	
    private static MessageManager instance = null;

    private ApiClient restClient = null;

    private MsgCount msgCount = null;

    private MessageManager() {
        restClient = ApiClient.getInstance();
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public final void loadAlarmLogs(List<AlarmLogInfoEx> list, String critical) throws VideoGoNetSDKException {
        if (restClient == null) {
            restClient = ApiClient.getInstance();
        }
        List<AlarmLogInfoEx> tmpList = restClient.fetchAlarmLogs(critical);
        if (tmpList != null) {
            for (int index = 0; index < tmpList.size(); ++index) {
                AlarmLogInfoEx alarmLogInfo = tmpList.get(index);
                if (alarmLogInfo != null) {
                    list.add(alarmLogInfo);
                }
            }
        }
    }

    public final List<LeaveMessageItem> loadLeaveMessages(String critical) throws VideoGoNetSDKException {
        if (restClient == null) {
            restClient = ApiClient.getInstance();
        }
        return restClient.fetchLeaveMessages(critical, 15, 1);
    }

    public final void refreshUnreadCount(Context context) throws VideoGoNetSDKException {
        if (restClient == null) {
            restClient = ApiClient.getInstance();
        }
        msgCount = restClient.fetchMsgCount();
        EventBus.getDefault().postSticky(new UnreadMessageEvent(msgCount.getAlarmCount(),
                msgCount.getCommentCount(), msgCount.getSystemCount()));
        EventBus.getDefault().post(new UnreadMessageEvent(msgCount.getAlarmCount(),
                msgCount.getCommentCount(), msgCount.getSystemCount()));
        EventBus.getDefault().post(new LastedMessageEvent());
        Intent intent = new Intent("com.vedeogo.action.MESSAGE_UNREAD_COUNT_CHANGE_ACTION");
        context.sendBroadcast(intent);
    }

    public final void clearAlarmCount() {
        if (msgCount != null) {
            msgCount.setAlarmCount(msgCount.getAlarmCount() - msgCount.getCommentCount());
            msgCount.setCommentCount(0);
            EventBus.getDefault().postSticky(new UnreadMessageEvent(msgCount.getAlarmCount(),
                    msgCount.getCommentCount(), msgCount.getSystemCount()));
        }
    }

    public final void clearLeaveMessageCount() {
        if (msgCount != null) {
            msgCount.setAlarmCount(msgCount.getAlarmCount() - msgCount.getSystemCount());
            msgCount.setSystemCount(0);
            EventBus.getDefault().postSticky(new UnreadMessageEvent(msgCount.getAlarmCount(),
                    msgCount.getCommentCount(), msgCount.getSystemCount()));
        }
    }

    public final int getUnreadCount() {
        int unreadCount = 0;
        if (msgCount != null) {
            if (!DeviceManager.getInstance().isCountMerged()) {
                unreadCount = msgCount.getAlarmCount() - msgCount.getSystemCount();
            } else {
                unreadCount = msgCount.getAlarmCount();
            }
        }
        return unreadCount;
    }

    public final int getAlarmCount() {
        int alarmCount = 0;
        if (msgCount != null) {
            alarmCount = msgCount.getCommentCount();
        }
        return alarmCount;
    }

    public final int getLeaveMessageCount() {
        int leaveMessageCount = 0;
        if (msgCount != null) {
            leaveMessageCount = msgCount.getSystemCount();
        }
        return leaveMessageCount;
    }

    public final void addLeaveMessage() {
        if (msgCount != null) {
            msgCount.setSystemCount(msgCount.getSystemCount() + 1);
            msgCount.setAlarmCount(msgCount.getAlarmCount() + 1);
            EventBus.getDefault().postSticky(new UnreadMessageEvent(msgCount.getAlarmCount(),
                    msgCount.getCommentCount(), msgCount.getSystemCount()));
        }
    }

    public final void removeLeaveMessage() {
        if (msgCount != null && msgCount.getSystemCount() > 0) {
            msgCount.setSystemCount(msgCount.getSystemCount() - 1);
            msgCount.setAlarmCount(msgCount.getAlarmCount() - 1);
            EventBus.getDefault().postSticky(new UnreadMessageEvent(msgCount.getAlarmCount(),
                    msgCount.getCommentCount(), msgCount.getSystemCount()));
        }
    }

    public final void addAlarmMessage() {
        if (msgCount != null) {
            msgCount.setCommentCount(msgCount.getCommentCount() + 1);
            msgCount.setAlarmCount(msgCount.getAlarmCount() + 1);
            EventBus.getDefault().postSticky(new UnreadMessageEvent(msgCount.getAlarmCount(),
                    msgCount.getCommentCount(), msgCount.getSystemCount()));
        }
    }

    public final void removeAlarmMessage() {
        if (msgCount != null && msgCount.getCommentCount() > 0) {
            msgCount.setCommentCount(msgCount.getCommentCount() - 1);
            msgCount.setAlarmCount(msgCount.getAlarmCount() - 1);
            EventBus.getDefault().postSticky(new UnreadMessageEvent(msgCount.getAlarmCount(),
                    msgCount.getCommentCount(), msgCount.getSystemCount()));
        }
    }

    public final void deleteLeaveMessagesByDevice(String deviceSerial) throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.deleteLeaveMessagesByDevice(deviceSerial);
        }
    }

    public final void submitLeaveMessage(String deviceSerial, int msgType, int channelNum, String pictureURL)
            throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.submitLeaveMessage(deviceSerial, msgType, channelNum, pictureURL);
        }
    }

    public final void clearAlarmLogs() throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.clearAlarmLogs();
        }
    }

    public final void deleteAlarmLog(String alarmId) throws VideoGoNetSDKException {
        List<String> idList = new ArrayList<String>();
        idList.add(alarmId);
        deleteAlarmLogs(idList);
    }

    public final void deleteAlarmLogs(List<String> idList) throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.deleteAlarmLogs(idList);
        }
    }

    public final void deleteAlarmLogsByDevice(String deviceSerial) throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.deleteAlarmLogsByDevice(deviceSerial);
        }
    }

    public final void clearLeaveMessages() throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.clearLeaveMessages();
        }
    }

    public final void deleteLeaveMessage(String msgId) throws VideoGoNetSDKException {
        List<String> idList = new ArrayList<String>();
        idList.add(msgId);
        deleteLeaveMessages(idList);
    }

    public final void deleteLeaveMessages(List<String> idList) throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.deleteLeaveMessages(idList);
        }
    }

    public final void submitAlarmLog(String deviceSerial, int channelNo, int alarmType, String startTime)
            throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.submitAlarmLog(deviceSerial, channelNo, alarmType, startTime);
        }
    }

    public final void resetUnreadCounts() {
        if (msgCount != null) {
            msgCount.setCommentCount(0);
            msgCount.setSystemCount(0);
            msgCount.setAlarmCount(0);
        }
    }

    public final void markAlarmRead(String alarmId) throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.setAlarmRead(alarmId);
        }
    }

    public final void markAllAlarmsRead() throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.setAllAlarmsRead();
        }
    }

    public final void deleteAlarmLog(String deviceSerial, int channelNo, int alarmType, String startTime)
            throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.deleteAlarmLog(deviceSerial, channelNo, alarmType, startTime);
        }
    }

    public final void markAllLeaveMessagesRead() throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.setAllLeaveMessagesRead();
        }
    }

    public final void setLeaveMessageRead(String messageId) throws VideoGoNetSDKException {
        if (restClient != null) {
            restClient.setLeaveMessageRead(messageId);
        }
    }
}
