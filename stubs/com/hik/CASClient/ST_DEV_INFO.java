package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_DEV_INFO: a device and the operation code and key a CAS call uses to reach it.
 */
public class ST_DEV_INFO {
    public String szDevSerial;
    public String szOperationCode;
    public String szKey;
    public int enEncryptType;
}
