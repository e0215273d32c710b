/*
 * Wraps a single leave message in a reply that extends BaseResp.
 */
package com.videogo.pre.http.bean.message;

/**
 * One leave message.
 */
public class LeaveResp extends com.videogo.pre.http.bean.BaseResp {

    public com.videogo.restful.bean.resp.LeaveItem leave;
}
