package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_SEARCH_RECORD_INFO: a record search request.
 */
public class ST_SEARCH_RECORD_INFO {
    public int iChannelNo;
    public int iMonth;
    public int iYear;
    public int iRecordType;
    public int iSearchType;
    public String szDevSerial;
    public String szRes;
    public String szStartTime;
    public String szStopTime;
}
