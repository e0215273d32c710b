package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_CAPTURE_PIC_INFO: a picture capture request.
 */
public class ST_CAPTURE_PIC_INFO {
    public int iChannel;
    public int iQuality;
    public int iResolution;
    public int iPmsPort;
    public String szPmsAddr;
    public String szType;
    public boolean bEncrypted;
}
