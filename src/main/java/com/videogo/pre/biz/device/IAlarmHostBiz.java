package com.videogo.pre.biz.device;

import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaTypeListResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDetectorTypeListResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;
import com.videogo.pre.model.device.alarmhost.SubSystemInfo;

import java.util.List;

import rx.Observable;

/**
 * Alarm host operations, each addressed by deviceId, with defend areas by defendId and subsystems
 * by subSystemId. deleteDefendArea takes defendId first and deviceId second, unlike every other
 * method. Defend area and detector types are passed as String in the setters but as int in
 * addDefend.
 */
public interface IAlarmHostBiz {

    /**
     * 获取旁路地址防区类型列表
     *
     * @param deviceId
     * @return
     */
    Observable<GetDefendAreaTypeListResp> getDefendTypeList(String deviceId);

    /**
     * 添加防区
     *
     * @param deviceId
     * @param type
     * @param name
     * @return
     */
    Observable<Void> addDefend(String deviceId, int type, String name);


    /**
     * 添加IPC防区
     *
     * @param deviceId
     * @param ipcId
     * @param defendId
     * @param deviceNo
     * @return
     */
    Observable<Void> addDefendIpc(String deviceId, String ipcId, int defendId, int deviceNo);


    /**
     * 设置防区类型
     *
     * @param deviceId
     * @param type
     * @param defendId
     * @return
     */
    Observable<Void> setDefendAreaType(String deviceId, String type, int defendId);


    /**
     * 设置防区名称
     *
     * @param deviceId
     * @param defendId
     * @param name
     * @return
     */
    Observable<Void> setDefendName(String deviceId, int defendId, String name);


    /**
     * 删除防区
     *
     * @param defendId
     * @param deviceId
     * @return
     */
    Observable<Void> deleteDefendArea(int defendId, String deviceId);


    /**
     * 设置进入延时
     *
     * @param deviceId
     * @param defendId
     * @param time
     * @return
     */
    Observable<Void> setInDelayTime(String deviceId, int defendId, int time);


    /**
     * 设置离开延时
     *
     * @param deviceId
     * @param defendId
     * @param time
     * @return
     */
    Observable<Void> setOutDelayTime(String deviceId, int defendId, int time);


    /**
     * 获取防区详情
     *
     * @param deviceId
     * @param defendId
     * @return
     */
    Observable<GetDefendAreaDetailResp> getDefendAreaDetail(String deviceId, int defendId);


    /**
     * 获取探测器类型列表
     *
     * @param deviceId
     * @return
     */
    Observable<GetDetectorTypeListResp> getDetectorTypeList(String deviceId);


    /**
     * 设置探测器类型
     *
     * @param deviceId
     * @param type
     * @param defendId
     * @return
     */
    Observable<Void> setDetectorType(String deviceId, String type, int defendId);


    /**
     * 获取防区旁路状态的子系统列表
     *
     * @param deviceId
     * @param defendId
     * @return
     */
    Observable<List<SubSystemInfo>> getSubSystem(String deviceId, int defendId);


    /**
     * 设置防区旁路
     *
     * @param deviceId
     * @param defendId
     * @param subSystemId
     * @return
     */
    Observable<Void> setByPassState(String deviceId, int defendId, int subSystemId);

    /**
     * 安防撤防解防
     *
     * @param deviceId
     * @return
     */
    Observable<Void> setSubSystemStatus(String deviceId, int type, int subSystemId);

    /**
     * 删除设备
     *
     * @param deviceId
     * @return
     */
    Observable<Void> deleteDevice(String deviceId);

    /**
     * 获取语音提示状态：开启、关闭
     *
     * @param deviceId
     * @return
     */
    Observable<GetVoiceStateResp> getVoiceState(String deviceId);

    /**
     * 设置语音提示状态：开启、关闭
     *
     * @param deviceId
     * @param state
     * @return
     */
    Observable<Void> setVoiceState(String deviceId, int state);

    /**
     * 子系统消警
     *
     * @param deviceId
     * @param subSystemId
     * @return
     */
    Observable<Void> subSystemDelAlarm(String deviceId, int subSystemId);
}
