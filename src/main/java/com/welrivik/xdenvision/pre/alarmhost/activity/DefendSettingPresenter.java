/*
 * Presenter that starts two alarm-host requests, one loading a defend area's detail and one
 * setting its bypass state. Each observable goes to subscribeAsync with an observer that reports
 * back through the stored view.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

/**
 * 撤防/布防 presenter
 */
public final class DefendSettingPresenter extends BasePresenter {
    /**
     * Package-visible so both observers can reach the view.
     */
    DefendSettingActivityContract.View2 view;  // 撤防/布防 view
    private IAlarmHostBiz alarmHostBiz;

    public DefendSettingPresenter(DefendSettingActivityContract.View2 view) {
        this.alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
        this.view = view;
    }

    public final void loadDefendAreaDetail(String deviceSerialNo, int areaId) {
        rx.Observable observable = this.alarmHostBiz.getDefendAreaDetail(deviceSerialNo, areaId);
        // Loading state 0 is set before subscribing, ahead of the observer's 1 or 2.
        this.view.showLoadingState(0);
        this.subscribeAsync(observable, new DefendSettingLoadObserver(this));
    }

    public final void setAreaByPassState(String deviceSerialNo, int areaId, int bypassStatus) {
        rx.Observable observable = this.alarmHostBiz.setByPassState(deviceSerialNo, areaId, bypassStatus);
        // No loading state is shown here; the observer keeps the requested status to report on
        // success or failure.
        this.subscribeAsync(observable, new DefendSettingBypassObserver(this, bypassStatus));
    }
}
