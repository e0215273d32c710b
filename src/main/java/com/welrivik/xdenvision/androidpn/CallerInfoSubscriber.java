/*
 * Turns a caller response into a CallerInfo and hands it, with the pushed alarm and the context,
 * to AndroidpnReceiver.startVideoIntercom. A failed fetch is only logged, so no call screen opens.
 * CallStatusSubscriber and RetryCallStatusSubscriber also call onNext directly, without
 * subscribing, when the caller is already in the status answer.
 */
package com.welrivik.xdenvision.androidpn;

import android.content.Context;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.pre.http.bean.device.transmission.GetCallerInfoResp;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.util.LogUtil;

import rx.Subscriber;

/**
 * The caller fetched on its own: its location fields go into a CallerInfo and the call screen
 * opens.
 */
final class CallerInfoSubscriber extends Subscriber<GetCallerInfoResp> {
    final AlarmLogInfoEx alarmInfo;
    final Context context;

    CallerInfoSubscriber(AlarmLogInfoEx alarmInfo, Context context) {
        this.alarmInfo = alarmInfo;
        this.context = context;
    }

    @Override
    public void onNext(GetCallerInfoResp resp) {
        // Only the six location fields are copied; any other CallerInfo fields stay as its
        // constructor leaves them.
        CallerInfo callerInfo = new CallerInfo();
        callerInfo.buildingNo = resp.buildingNo;
        callerInfo.devNo = resp.devNo;
        callerInfo.devType = resp.devType;
        callerInfo.floorNo = resp.floorNo;
        callerInfo.unitNo = resp.unitNo;
        callerInfo.zoneNo = resp.zoneNo;
        AndroidpnReceiver.startVideoIntercom(callerInfo, alarmInfo, context);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.debugLog("AndroidpnReceiver", "get caller info failed: " + e);
    }
}
