/*
 * Presenter that loads a device's detector type list and saves a chosen type for a zone,
 * subscribing through BasePresenter. Loading reports progress through setLoadingState codes.
 * Saving shows the loading dialog and hands typeName to its subscriber, so the view learns which
 * type was stored.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class DetOrDefTypeSelectPresenter extends BasePresenter implements DetOrDefTypeSelectActivityContract.DetOrDefTypeSelectPresenterApi {
    DetOrDefTypeSelectActivityContract.DetOrDefTypeSelectView view;
    private IAlarmHostBiz  alarmHostBiz;
    
    public DetOrDefTypeSelectPresenter(DetOrDefTypeSelectActivityContract.DetOrDefTypeSelectView view)
    {
        this.view = view;
        this.alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    }
    
    @Override
    public void loadTypes(String deviceId) {
        view.setLoadingState(0);// loading
        rx.Observable obervable = alarmHostBiz.getDetectorTypeList(deviceId);
        // Loading state 0 set above becomes 1 on completion or 2 on error in
        // DetectorTypeListSubscriber.
        subscribeAsync(obervable, new DetectorTypeListSubscriber(this));
    }
    
    @Override
    public void saveDefendType(String deviceId, String typeName, int defendId) {
        rx.Observable obervable = alarmHostBiz.setDetectorType(deviceId, typeName, defendId);
        view.showLoading();// loading
        subscribeAsync(obervable, new DetectorTypeSetSubscriber(this, typeName));
    }
}
