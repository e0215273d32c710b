/*
 * Reads the pushed alarm through the SessionRefreshTask that owns it. With verFlag 1, the caller
 * details already in the answer go straight to a CallerInfoSubscriber. Otherwise the caller is
 * fetched on the io scheduler and delivered on the main thread. Unlike CallStatusSubscriber, an
 * error here starts no further login, so a session that has expired again ends the attempt instead
 * of looping.
 */
package com.welrivik.xdenvision.androidpn;

import android.content.Context;

import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;
import com.videogo.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The call-status answer after a new login: as CallStatusSubscriber, but a failure is only logged.
 */
final class RetryCallStatusSubscriber extends Subscriber<GetCallStatusResp> {
    final AndroidpnReceiver.SessionRefreshTask task;
    final IVideoIntercomBiz biz;
    final Context context;

    RetryCallStatusSubscriber(AndroidpnReceiver.SessionRefreshTask task, IVideoIntercomBiz biz, Context context) {
        this.task = task;
        this.biz = biz;
        this.context = context;
    }

    @Override
    public void onNext(GetCallStatusResp resp) {
        if (resp.verFlag == 1) {
            new CallerInfoSubscriber(task.alarmInfo, context).onNext(resp.callerInfo);
        } else {
            // Delivered on the main thread because CallerInfoSubscriber opens the call screen from
            // onNext.
            biz.getCallerInfo(task.alarmInfo.getDeviceSerial()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallerInfoSubscriber(task.alarmInfo, context));
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.debugLog("AndroidpnReceiver", "get call status failed after login: " + e);
    }
}
