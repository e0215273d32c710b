package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.message.AlarmListResp;
import com.videogo.pre.http.bean.message.LeaveListResp;
import com.videogo.pre.http.bean.message.LeaveListWithCountResp;
import com.videogo.pre.http.bean.message.LeaveResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MessageApi {
    /**
     * 删除告警消息
     *
     * @param deviceSerial   设备序列号
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/alarms/delete")
    Observable<BaseResp> deleteAlarm(@Field("deviceSerial") String deviceSerial);

    /**
     * 删除告警消息
     *
     * @param deviceSerial   设备序列号
     * @param channelNo      通道号
     * @param alarmType      告警类型
     * @param alarmStartTime 报警开始时间
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/alarm/delete")
    Observable<BaseResp> deleteAlarm(@Field("deviceSerial") String deviceSerial,
                                      @Field("channelNo") int channelNo,
                                      @Field("alarmType") int alarmType,
                                      @Field("alarmStartTime") String alarmStartTime);

    /**
     * 清空所有告警消息
     *
     * @return 返回结果
     */
    @POST("api/message/alarms/empty")
    Observable<BaseResp> deleteAllAlarm();

    /**
     * 删除留言消息
     *
     * @param messageId 留言Id集合 英文状态逗号分割
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/leave/delete")
    Observable<BaseResp> deleteLeave(@Field("messageId") String messageId);

    /**
     * 查询指定留言信息
     *
     * @param messageId 留言Id
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/leave/get")
    Observable<LeaveResp> getLeave(@Field("messageId") String messageId);

    /**
     * 查询告警信息
     *
     * @param deviceSerial  设备序列号
     * @param alarmBeginStr 开始时间yyyy-MM-dd HH:mm:ss
     * @param alarmEndStr   结束时间yyyy-MM-dd HH:mm:ss
     * @param alarmType     告警类型
     * @param pageStart     必填 分页起始值 从0开始
     * @param pageSize      必填 分页大小
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/alarms/getPage")
    Observable<AlarmListResp> getAlarms(@Field("deviceSerial") String deviceSerial,
                                         @Field("alarmStart") String alarmBeginStr,
                                         @Field("alarmEnd") String alarmEndStr,
                                         @Field("alarmType") int alarmType,
                                         @Field("checkState") int checkState,
                                         @Field("pageStart") int pageStart,
                                         @Field("pageSize") int pageSize);

    /**
     * 查询告警信息
     *
     * @param queryType 查询类型：1：翻页，0：刷新
     * @param lastTime  发送时间
     * @param pageSize  分页大小
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/alarms/get")
    Observable<AlarmListResp> getAlarms(@Field("queryType") int queryType,
                                         @Field("lastTime") String lastTime,
                                         @Field("pageSize") int pageSize);

    /**
     * 查询留言信息
     *
     * @param queryType 查询类型：1：翻页，0：刷新
     * @param lastTime  留言时间
     * @param pageSize  分页大小
     * @param checkType 留言筛选类型 0：全部留言；1：已读留言；2：未读留言；
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/leaves/get")
    Observable<LeaveListResp> getLeaves(@Field("queryType") int queryType,
                                         @Field("lastTime") String lastTime,
                                         @Field("pageSize") int pageSize, @Field("senderType") int checkType);

    /**
     * 根据设备查询留言信息
     *
     * @param serial    必填 设备序列号
     * @param queryType 必填 查询类型：1：翻页，0：刷新
     * @param lastTime  必填 留言时间
     * @param pageSize  必填 分页大小
     * @param checkType 必填 留言筛选类型 0：全部留言；1：已读留言；2：未读留言；
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/leaves/getBySerial")
    Observable<LeaveListWithCountResp> getLeaves(@Field("serial") String serial,
                                                  @Field("queryType") int queryType,
                                                  @Field("lastTime") String lastTime,
                                                  @Field("pageSize") int pageSize,
                                                  @Field("leaveMessageType") int checkType);

    /**
     * 保存留言
     *
     * @param messageId    必填 留言id
     * @param deviceSerial 必填 设备序列号
     * @param duration     必填 留言时长
     * @param contentType  必填 视频格式；3：视频PC；4：视频
     * @param senderType   必填 留言发送者类型 0：发送者是个人；1：发送者是设备；
     * @param senderName   必填 留言发送者名称
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/leave/save")
    Observable<BaseResp> saveLeave(@Field("messageId") String messageId,
                                    @Field("deviceSerial") String deviceSerial,
                                    @Field("duration") int duration,
                                    @Field("contentType") int contentType,
                                    @Field("senderType") int senderType,
                                    @Field("senderName") String senderName);

    /**
     * 设置告警已读
     *
     * @param alarmId 告警Id
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/alarm/read")
    Observable<BaseResp> setAlarmRead(@Field("alarmId") String alarmId);

    /**
     * 设置告警已读
     *
     * @param deviceSerial   设备序列号
     * @param channelNo      通道号
     * @param alarmType      告警类型
     * @param alarmStartTime 告警开始时间
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/alarm/readPush")
    Observable<BaseResp> setAlarmRead(@Field("deviceSerial") String deviceSerial,
                                       @Field("channelNo") int channelNo,
                                       @Field("alarmType") int alarmType,
                                       @Field("alarmStartTime") String alarmStartTime);

    /**
     * 设置所有告警已读
     *
     * @return 返回结果
     */
    @POST("api/message/alarm/readAll")
    Observable<BaseResp> setAllAlarmRead();

    /**
     * 设置所有留言已读
     *
     * @return 返回结果
     */
    @POST("api/message/leaves/readAll")
    Observable<BaseResp> setAllLeaveRead();

    /**
     * 设置留言已读
     *
     * @param messageId 留言Id
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("api/message/leave/read")
    Observable<BaseResp> setLeaveRead(@Field("messageId") String messageId);

    /**
     * 分享云服务短视频
     *
     * @param fileType     文件类型，0为视频，1为云图
     * @param length       视频时长（毫秒）
     * @param deviceSerial 设备序列号
     * @param fileId       云服务文件Id
     * @param createTime   文件创建时间，以yyyy-mm-dd hh:mm:ss格式传递
     * @param senderType   留言发送者类型 0：发送者是个人；1：发送者是设备；
     * @param senderName   文件名称
     * @return 应答
     */
    @FormUrlEncoded
    @POST("api/message/sharedFile/notify")
    Observable<LeaveListWithCountResp> notifyCloudFile(@Field("fileType") int fileType,
                                                        @Field("length") long length,
                                                        @Field("deviceSerial") String deviceSerial,
                                                        @Field("fileId") String fileId,
                                                        @Field("createTime") String createTime,
                                                        @Field("senderType") int senderType,
                                                        @Field("fileName") String senderName);
}
