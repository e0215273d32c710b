package com.videogo.pre.biz.device;

import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceResp;
import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;
import com.videogo.pre.http.bean.device.transmission.GetCallerInfoResp;
import com.videogo.pre.http.bean.device.transmission.QueryAlogrithmConfigResp;

import rx.g;

/**
 * Intercom call control and settings per device. unlock takes the lock number first and deviceId
 * second, while every other method takes deviceId first.
 */
public interface IVideoIntercomBiz {

    g<Void> answer(String deviceId);

    g<Void> refuse(String deviceId);

    g<GetCallStatusResp> getCallStatus(String deviceId);

    g<Void> hangup(String deviceId);

    g<GetCallerInfoResp> getCallerInfo(String deviceId);

    g<Void> unlock(int LockNo, String deviceId, int verifyType);

    g<Void> setBeelVoice(String deviceId, int type, int open);

    g<GetBeelVoiceResp> getBeelVoice(String deviceId);

    g<QueryAlogrithmConfigResp> getConfigAlgorithm(String deviceId);

    g<Void> setConfigAlgorithm(String deviceId, int dType, String status, String serialNo);
}
