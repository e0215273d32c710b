package com.videogo.pre.http.bean;

/**
 * The envelope of every cloud reply: resultCode 0 is success, resultDes says why not.
 */
public class BaseResp {

    public int resultCode;

    public String resultDes;
}
