package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.cloud.CloudDeviceResp;
import com.videogo.pre.http.bean.cloud.CloudFileListResp;
import com.videogo.pre.http.bean.cloud.DayListResp;
import com.videogo.pre.http.bean.cloud.StreamServerResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述：用户云服务接口
 */
public interface CloudApi {

    /**
     * 云服务文件查询
     *
     * @param fileType     文件类型；0：视频；1：云图
     * @param deviceSerial 设备序列号
     * @param channelNo    必填 通道号
     * @param startTime    开始日期 15:00:00
     * @param endTime      结束日期 15:00:00
     * @param pageStart    必填 分页起始值 从0开始
     * @param pageSize     必填 分页大小
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/cloud/files/get")
    Observable<CloudFileListResp> getCloudFiles(@Field("fileType") int fileType,
                                       @Field("deviceSerial") String deviceSerial,
                                       @Field("channelNo") int channelNo,
                                       @Field("startTime") String startTime, @Field("endTime") String endTime,
                                       @Field("pageStart") int pageStart, @Field("pageSize") int pageSize);

    /**
     * 有云服务文件的日期查询
     *
     * @param deviceSerial 设备序列号
     * @param channelNo    通道号
     * @param fileType     文件类型；0：视频；1：云图
     * @param searchDate   yyyy-MM 例:2015-12
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/cloud/hasDateTime/search")
    Observable<DayListResp> searchHasCloudDays(@Field("deviceSerial") String deviceSerial,
                                                @Field("channelNo") int channelNo,
                                                @Field("fileType") int fileType,
                                                @Field("searchDate") String searchDate);

    /**
     * 获取云服务设备状态
     *
     * @param deviceSerial 设备序列号
     * @param channelNo    通道号
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/cloud/cloudDevice/get")
    Observable<CloudDeviceResp> getCloudDevice(@Field("serial") String deviceSerial,
                                                @Field("channelNo") int channelNo);

    /**
     * 开启或禁用云服务
     *
     * @param deviceSerial 设备序列号
     * @param channelNo    通道号
     * @param enable       是否对指定设备启用服务，0-禁用，1-启用
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/cloud/device/enable")
    Observable<BaseResp> enableCloud(@Field("deviceSerial") String deviceSerial,
                                      @Field("channelNo") int channelNo,
                                      @Field("enable") int enable);

    /**
     * 获取流服务器地址
     *
     * @param ispType 运营商种类，1-电信，2-移动，3-铁通，4-联通，5-广电，6-长宽，7-鹏博士，8-有线通，9-宽普，10-有线宁波，99-其他
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/cloud/streamServer/get")
    Observable<StreamServerResp> getStreamServer(@Field("ispType") int ispType);
}
