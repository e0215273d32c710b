/*
 * Presenter for the alarm host setting screen. Each method gets an Observable from IAlarmHostBiz,
 * marks the view busy, and subscribes asynchronously through BasePresenter with a subscriber that
 * reports back to the same view. Setting the voice and deleting the device show the loading
 * dialog, while loading the voice state uses setViewState instead.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class AlarmHostSettingPresenter extends BasePresenter implements AlarmHostSettingActivityContract.AlarmHostSettingPresenterApi {
    /**
     * Package-private so this package's subscribers can call back to the view through
     * presenter.view.
     */
    AlarmHostSettingActivityContract.AlarmHostSettingView view;
    private IAlarmHostBiz alarmHostBiz;

    public AlarmHostSettingPresenter(AlarmHostSettingActivityContract.AlarmHostSettingView view){
        this.view = view;
        alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    }

    @Override
    public void setSoundStatus(String deviceSerial, int status) {
        rx.Observable observable = alarmHostBiz.setVoiceState(deviceSerial, status);
        this.view.showLoading();
        this.subscribeAsync(observable, new AlarmHostVoiceSetSubscriber(this));
    }

    @Override
    public void loadState(String deviceSerial) {
        rx.Observable observable = alarmHostBiz.getVoiceState(deviceSerial);
        // State 0 marks the screen as loading, and AlarmHostVoiceGetSubscriber sets 1 on
        // completion or shows the load failure on error.
        this.view.setViewState(0);
        this.subscribeAsync(observable, new AlarmHostVoiceGetSubscriber(this));
    }

    @Override
    public void deleteDevice(String deviceSerial) {
        rx.Observable observable = alarmHostBiz.deleteDevice(deviceSerial);
        this.view.showLoading();
        this.subscribeAsync(observable, new AlarmHostDeleteSubscriber(this));
    }

}
