package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_PLAYINFO_V17: one step of a play (error code and time).
 */
public class ST_PLAYINFO_V17 {
    public int nErr;
    public int nMs;
}
