package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_CLOUDFILE_INFO: a cloud file upload request.
 */
public class ST_CLOUDFILE_INFO {
    public int iFileType;
    public int iFrontType;
    public String szAuthorization;
    public String szClientSession;
    public String szFileID;
    public String szFileName;
    public String szTimestamp;
}
