package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

/**
 * 设备通道商户信息
 */
public class DeviceBusinessInfo {
    /**
     * 子序列号
     */
    @NameAlias(value = "subSerial")
    private String subSerial = "";

    /**
     * 商户名称
     */
    @NameAlias(value = "businessName")
    private String businessName = "";

    /**
     * 商户类型
     */
    @NameAlias(value = "businessType")
    private String businessType = "";

    /**
     * 商户地址
     */
    @NameAlias(value = "businessAddress")
    private String businessAddress = "";

    /**
     * 经度
     */
    @NameAlias(value = "longitude")
    private String longitude = "";

    /**
     * 纬度
     */
    @NameAlias(value = "latitude")
    private String latitude = "";

    /**
     * 设备类型
     */
    @NameAlias(value = "deviceType")
    private String deviceType = "";

}
