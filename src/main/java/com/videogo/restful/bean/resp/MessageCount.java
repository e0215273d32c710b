/*
 * Four public int counters with no methods; each defaults to 0.
 */
package com.videogo.restful.bean.resp;

public class MessageCount {
    public int alarmCount;
    public int leaveMessageCount;
    public int systemCount;
    public int noticeCount;
}
