package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.ST_DEV_DEFENCE_INFO: a defence (arming) setting of one channel.
 */
public class ST_DEV_DEFENCE_INFO {
    public int iChannel;
    public int iDefenceStatus;
    public String szDefenceActor;
    public String szDefenceType;
}
