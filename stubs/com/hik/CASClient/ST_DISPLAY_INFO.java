package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_DISPLAY_INFO: a display control command.
 */
public class ST_DISPLAY_INFO {
    public int iChannel;
    public String szCommand;
    public String szRes;
}
