/*
 * Carries three message counters plus one alarm log and one leave message as mutable state. The
 * counters have getters and setters. alarmLog and leaveMessage have only setters, so this class
 * stores them but gives them back to no caller.
 */
package com.videogo.restful.bean.resp;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.leavemessage.LeaveMessageItem;

public class MsgCount {
    private int alarmCount;
    private int commentCount;
    private int systemCount;
    /**
     * Both object fields stay null until their setters run.
     */
    private AlarmLogInfoEx alarmLog;
    private LeaveMessageItem leaveMessage;

    public final int getAlarmCount() {
        return alarmCount;
    }

    public final void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public final int getCommentCount() {
        return commentCount;
    }

    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public final int getSystemCount() {
        return systemCount;
    }

    public final void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public final void setAlarmLog(AlarmLogInfoEx alarmLog) {
        this.alarmLog = alarmLog;
    }

    public final void setLeaveMessage(LeaveMessageItem leaveMessage) {
        this.leaveMessage = leaveMessage;
    }
}
