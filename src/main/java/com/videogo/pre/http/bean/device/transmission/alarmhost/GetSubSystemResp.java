package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.BaseAlarmHostResp;
import com.videogo.pre.model.device.alarmhost.ZoneStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 布撤防、防区状态 返回
 */
public class GetSubSystemResp extends BaseAlarmHostResp {
    /**
     * 防区布防模式
     */
    public int guardType;

    /**
     * 防区状态
     */
    public List<ZoneStatus> zoneStatus;

    /**
     * 防区布防使能
     */
    public ArrayList<Integer> enableArray;

    /**
     * 子系统索引
     */
    public int subsysIdx;

    /**
     * 子系统号
     */
    public int subsysNum;
}
