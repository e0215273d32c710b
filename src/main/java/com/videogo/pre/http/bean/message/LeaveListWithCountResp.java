package com.videogo.pre.http.bean.message;

import java.util.List;

/**
 * Leave messages of a device with their count.
 */
public class LeaveListWithCountResp extends com.videogo.pre.http.bean.BaseResp {

    public List<com.videogo.restful.bean.resp.LeaveItem> leaves;

    public int totalCount;
}
