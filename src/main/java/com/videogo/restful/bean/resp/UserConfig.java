package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

/**
 * 用户配置
 */
public class UserConfig {

    /**
     * Every flag starts at -1, so a value never filled in reads as -1 rather than 0.
     */
    @NameAlias(value = "p2pEnable")
    private int p2pEnable =-1;

    @NameAlias(value = "udpEnable")
    private int udpEnable =-1;

    @NameAlias(value = "spEnable")
    private int spEnable =-1;

    @NameAlias(value = "updateTipEnable")
    private int updateTipEnable =-1;

    @NameAlias(value = "safeExponentEnable")
    private int safeExponentEnable=-1;

    /**
     * cloudEnable, alarmEnable, pushEnable and vodEnable carry no NameAlias and have no setter
     * here, so they read -1 unless changed elsewhere.
     */
    private int cloudEnable=-1;

    private int alarmEnable=-1;

    private int pushEnable = -1;

    private int vodEnable = -1;

    public final int getVodEnable() {
        return vodEnable;
    }

    public final int getPushEnable() {
        return pushEnable;
    }

    public final int getCloudEnable() {
        return cloudEnable;
    }

    public final int getAlarmEnable() {
        return alarmEnable;
    }

    /** Push notices on (1) or off (0), the user's setting; -1 until the server says. */
    @NameAlias(value = "pushSwitch")
    private int pushSwitch = -1;

    public final int getPushSwitch() {
        return pushSwitch;
    }

    /** E-mail notices on (1) or off (0); -1 until the server says. */
    @NameAlias(value = "emailSwitch")
    private int emailSwitch = -1;

    /** 1 for an account that has just been created; -1 until the server says. */
    @NameAlias(value = "newUserFlag")
    private int newUserFlag = -1;

    public final int getEmailSwitch() {
        return emailSwitch;
    }

    public final int getNewUserFlag() {
        return newUserFlag;
    }


}
