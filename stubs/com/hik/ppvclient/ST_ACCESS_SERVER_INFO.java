package com.hik.ppvclient;

/**
 * Stand-in for the native library class com.hik.ppvclient.ST_ACCESS_SERVER_INFO: the access server a PPV connect goes through.
 */
public class ST_ACCESS_SERVER_INFO {
    public String szAcessServerIP;
    public int nAcessServerPort;
    public String szUserName;
    public String szUserPwd;
}
