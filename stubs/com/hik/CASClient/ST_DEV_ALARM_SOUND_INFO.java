package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_DEV_ALARM_SOUND_INFO: an alarm sound setting.
 */
public class ST_DEV_ALARM_SOUND_INFO {
    public int iEnable;
    public int iSoundType;
    public String szRes;
}
