/*
 * Contract for video intercom operations on a device given by deviceId: answering, refusing or
 * hanging up a call, reading call status and caller info, unlocking, and reading or setting bell
 * voice and algorithm configuration. Each operation returns an Observable carrying its response
 * type, or Void where only completion or error matters.
 */
package com.videogo.pre.biz.device;

import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceResp;
import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;
import com.videogo.pre.http.bean.device.transmission.GetCallerInfoResp;
import com.videogo.pre.http.bean.device.transmission.QueryAlogrithmConfigResp;

import rx.Observable;

public interface IVideoIntercomBiz {

    Observable<Void> answer(String deviceId);

    Observable<Void> refuse(String deviceId);

    Observable<GetCallStatusResp> getCallStatus(String deviceId);

    Observable<Void> hangup(String deviceId);

    Observable<GetCallerInfoResp> getCallerInfo(String deviceId);

    Observable<Void> unlock(int LockNo, String deviceId, int verifyType);

    Observable<Void> setBeelVoice(String deviceId, int type, int open);

    Observable<GetBeelVoiceResp> getBeelVoice(String deviceId);

    Observable<QueryAlogrithmConfigResp> getConfigAlgorithm(String deviceId);

    Observable<Void> setConfigAlgorithm(String deviceId, int dType, String status, String serialNo);
}
