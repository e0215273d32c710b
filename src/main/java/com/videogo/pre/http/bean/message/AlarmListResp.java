/*
 * A page of alarm items plus two counts, with the rest inherited from BaseResp.
 */
package com.videogo.pre.http.bean.message;

import java.util.List;

/**
 * A page of alarms.
 */
public class AlarmListResp extends com.videogo.pre.http.bean.BaseResp {

    public List<com.videogo.restful.bean.resp.AlarmItem> alarms;

    public int recvCount;

    public int totalCount;
}
