package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * 删除防区
 */
public class DeleteDefendAreaReq {
    /**
     * 命令号, 固定 0x0103
     */
    public int cmd = 0x0103;

    /**
     * 操作设备序列号
     */
    public String serialNum;

    /**
     * 操作序列号
     */
    public int cmd_id;

    /**
     * zone索引
     */
    public int zoneIdx;

}
