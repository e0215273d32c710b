package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_STREAM_INFO: the stream request of a CAS live view.
 */
public class ST_STREAM_INFO {
    public String szClientSession;
    public int iChannel;
    public int iStreamType;
    public boolean bPreConnect;
    public String szDevSerial;
    public String szOperationCode;
    public String szKey;
    public int iEncryptType;
    public String szServerIP;
    public int iServerPort;
    public String szStunIP;
    public int iStunPort;
    public String szDevIP;
    public int iDevStreamPort;
    public String szDevLocalIP;
    public int iDevStreamLocalPort;
}
