package com.ezviz.stream;

/**
 * Stand-in for the native library class com.ezviz.stream.DownloadCloudParam: a cloud file download request.
 */
public class DownloadCloudParam {
    public String szServerIP;
    public int iServerPort;
    public String szCamera;
    public String szFileID;
    public String szBeginTime;
    public String szEndTime;
    public String szOffsetTime;
    public String szAuthorization;
    public String szClientSession;
    public String szTicketToken;
    public int iFileType;
    public int iFrontType;
    public int iPlayType;
    public int iStreamType;
}
