package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.transmission.QueryAlogrithmConfigResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述:设备相关接口；
 */
public interface DeviceApi {

    /**
     * 设备透传信息
     *
     * @param deviceSerial 设备序列号
     * @param commandData 透传数据（16进制流）
     * @return 数据
     */
    @FormUrlEncoded
    @POST("api/device/transmit")
    Observable<TransmissionResp> transmit(@Field("subSerial") String deviceSerial,
                                             @Field("transmissionData") String commandData);

    /**
     * 查询设备配置信息
     *
     * @param deviceSerial 设备序列号
     * @return 数据
     */
    @FormUrlEncoded
    @POST("api/device/queryAlgorithmConfig")
    Observable<QueryAlogrithmConfigResp> getConfigAlgorithm(@Field("subSerial") String deviceSerial);

    /**
     * 设置设备配置信息
     * @param deviceSerial 设备序列号
     * @param type 设备信息类别
     * @param value 设备信息值
     * @return 数据
     */
    @FormUrlEncoded
    @POST("api/device/configAlgorithm")
    Observable<BaseResp> setConfigAlgorithm(@Field("subSerial") String deviceSerial,@Field("channelNo") int channelNo,@Field("type") String type, @Field("value") String value);

    /**
     * 从用户中删除设备
     * @param deviceSerialNo 设备序列号
     * @param featureCode 特征码
     * @return 数据
     */
    @FormUrlEncoded
    @POST("api/device/delete")
    Observable<BaseResp> deleteDevice(@Field("deviceSerialNo") String deviceSerialNo,@Field("featureCode") String featureCode);

}
