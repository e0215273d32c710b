package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_CLOUDREPLAY_INFO: a cloud replay or download request.
 */
public class ST_CLOUDREPLAY_INFO {
    public int iFileType;
    public int iFrontType;
    public int iPlayType;
    public int iStreamType;
    public String szAuthorization;
    public String szBeginTime;
    public String szEndTime;
    public String szCamera;
    public String szClientSession;
    public String szFileID;
    public String szOffsetTime;
    public String szTicketToken;
}
