/*
 * Presenter for the defend-type selection screen that loads a device's type list and saves one
 * area's chosen type. Loading uses the numeric loading states, while saving uses showLoading, and
 * each request is subscribed with an observer that reports through the stored view.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

/**
 * 布防/撤防 选择类型页 控制器
 */
public final class DetOrDefTypePresenter extends BasePresenter implements DetOrDefTypeSelectActivityContract.DetOrDefTypeSelectPresenterApi {
    /**
     * Package-visible so both observers can reach the view.
     */
    DetOrDefTypeSelectActivityContract.DetOrDefTypeSelectView view;  // view
    private IAlarmHostBiz alarmHostBiz;    // 获取 alarmHost 请求

    public DetOrDefTypePresenter(DetOrDefTypeSelectActivityContract.DetOrDefTypeSelectView view) {
        this.alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
        this.view = view;
    }

    @Override
    public final void loadTypes(String deviceSerialNo) {
        rx.Observable getDefendAreaTypeListRespObservable = this.alarmHostBiz.getDefendTypeList(deviceSerialNo);
        this.view.setLoadingState(0);   // 正在加载
        this.subscribeAsync(getDefendAreaTypeListRespObservable, new DetOrDefTypeLoadObserver(this));
    }

    /**
     * areaId stays a String here, unlike the int used by the other presenters, and is passed on as
     * given.
     */
    @Override
    public final void saveDefendType(String deviceSerialNo, String areaId, int defendType) {
        rx.Observable setDefendAreaTypeResponseObservable = this.alarmHostBiz.setDefendAreaType(deviceSerialNo, areaId, defendType);
        this.view.showLoading();
        // The observer keeps areaId so the view learns which area was saved.
        this.subscribeAsync(setDefendAreaTypeResponseObservable, new DetOrDefTypeSetObserver(this, areaId));
    }
}
