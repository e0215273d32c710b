package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_DEV_FTP_INFO: the FTP server a device offers for uploads.
 */
public class ST_DEV_FTP_INFO {
    public String szFtpIP;
    public int iFtpPort;
    public String szUserName;
    public String szPassword;
}
