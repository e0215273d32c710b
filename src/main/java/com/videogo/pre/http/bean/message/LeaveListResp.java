/*
 * A page of leave messages plus received and total counts, with the rest inherited from BaseResp.
 */
package com.videogo.pre.http.bean.message;

import java.util.List;

/**
 * A page of leave messages.
 */
public class LeaveListResp extends com.videogo.pre.http.bean.BaseResp {

    public List<com.videogo.restful.bean.resp.LeaveItem> leaves;

    public int recvCount;

    public int totalCount;
}
