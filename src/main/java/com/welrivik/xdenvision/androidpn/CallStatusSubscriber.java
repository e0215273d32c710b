package com.welrivik.xdenvision.androidpn;

import android.content.Context;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A doorbell is calling while the app is in front: with the caller in the status (verFlag 1) the
 * call screen opens at once, else the caller is fetched first. An expired session (99997) logs in
 * again and asks once more.
 */
final class CallStatusSubscriber extends Subscriber<GetCallStatusResp> {
    final AndroidpnReceiver receiver;
    final AlarmLogInfoEx alarmInfo;
    final Context context;
    final IVideoIntercomBiz biz;

    CallStatusSubscriber(AndroidpnReceiver receiver, AlarmLogInfoEx alarmInfo, Context context, IVideoIntercomBiz biz) {
        this.receiver = receiver;
        this.alarmInfo = alarmInfo;
        this.context = context;
        this.biz = biz;
    }

    @Override
    public void onNext(GetCallStatusResp resp) {
        if (resp.verFlag == 1) {
            new CallerInfoSubscriber(alarmInfo, context).onNext(resp.callerInfo);
        } else {
            biz.getCallerInfo(alarmInfo.getDeviceSerial()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallerInfoSubscriber(alarmInfo, context));
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.debugLog("AndroidpnReceiver", "get call status failed: " + e);
        if (e instanceof VideoGoNetSDKException && ((VideoGoNetSDKException) e).getErrorCode() == 99997) {
            receiver.new SessionRefreshTask().execute2(new AlarmLogInfoEx[] {alarmInfo});
        }
    }
}
