package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_FINDFILE_V17: one record file a device search returns (times as yyyyMMddTHHmmssZ).
 */
public class ST_FINDFILE_V17 {
    public String szFileName;
    public String szStartTime;
    public String szStopTime;
    public String szCheckSum;
    public int iFileSize;
    public int iFileType;
    public int iIsCrypt;
}
