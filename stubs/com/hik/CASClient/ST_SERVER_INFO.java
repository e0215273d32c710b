package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_SERVER_INFO: a server address (IP and port) given to a CAS call.
 */
public class ST_SERVER_INFO {
    public String szServerIP;
    public int nServerPort;
}
