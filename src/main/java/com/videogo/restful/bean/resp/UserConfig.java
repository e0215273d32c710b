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


}
