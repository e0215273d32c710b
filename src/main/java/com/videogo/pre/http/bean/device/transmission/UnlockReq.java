package com.videogo.pre.http.bean.device.transmission;

/**
 * 远程开锁
 */
public class UnlockReq {
    /**
     * 命令, 固定 0x0002
     */
    private int apiId = 0x0002;

    /**
     * 源id
     */
    public int srcId;

    /**
     * 通道号
     */
    public int channel;


}
