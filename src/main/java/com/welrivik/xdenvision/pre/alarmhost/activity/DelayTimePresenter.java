/*
 * Presenter that sends one delay-time change for a defend area, choosing the request by trigger
 * type. It shows loading first and then subscribes an observer that reports the sent value or a
 * failure through the stored view.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

/**
 * 布防 设置延时时间 presenter
 */
public final class DelayTimePresenter extends BasePresenter {
    DelayTimeSelectActivityContract.DelayTimeView view;   // 设置布防 延时时间 view
    private IAlarmHostBiz alarmHostBiz;

    public DelayTimePresenter(DelayTimeSelectActivityContract.DelayTimeView delayTimeView) {
        this.alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
        this.view = delayTimeView;
    }

    public final void setDelayTime(String deviceSerialNo, int areaId, int time, int triggerType) {
        rx.Observable setInDelayTimeObs;

        // 0 为进入延时，其余为外出延时
        if (triggerType == 0) {
            setInDelayTimeObs = this.alarmHostBiz.setInDelayTime(deviceSerialNo, areaId, time);
        } else {
            // Any value other than 0, such as 1 or -1, lands here.
            setInDelayTimeObs = this.alarmHostBiz.setOutDelayTime(deviceSerialNo, areaId, time);
        }

        // The observer's hideLoading closes this on both completion and error.
        this.view.showLoading();
        // The observer keeps time so the view receives the value that was sent rather than one
        // read from the response.
        this.subscribeAsync(setInDelayTimeObs, new DelayTimeSetObserver(this, time));
    }
}
