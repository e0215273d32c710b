/*
 * Turns alarm-host requests from the view into asynchronous calls on IAlarmHostBiz, and gives each
 * result to a subscriber that updates the same view. Loading subsystems drives the view's
 * three-state loading screen. Guard changes and alarm deletion show the plain loading indicator
 * instead.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class AlarmMainPresenter extends BasePresenter
    implements com.welrivik.xdenvision.pre.alarmhost.activity.AlarmMainActivityContract.SubSystemPresenter {

    private IAlarmHostBiz alarmHostBiz;
    /**
     * Package-private so the subscribers in this package can report results straight to the view.
     */
    AlarmMainActivityContract.AlarmMainView view;

    public AlarmMainPresenter(AlarmMainActivityContract.AlarmMainView view1) {
        alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
        view = view1;
    }

    @Override
    public final void loadSubSystems(String s, int i) {
        view.showLoadingState(0);
        subscribeAsync(alarmHostBiz.getSubSystem(s, i), new SubSystemListSubscriber(this));
    }

    @Override
    public final void setGuardType(String s, int i, int j) {
        view.showLoading();
        // j is also handed to the subscriber, so the view learns which guard type was applied only
        // after the request succeeds.
        subscribeAsync(alarmHostBiz.setSubSystemStatus(s, i, j), new SubSystemStatusSubscriber(this, j));
    }

    @Override
    public final void deleteAlarm(String s, int i) {
        view.showLoading();
        subscribeAsync(alarmHostBiz.subSystemDelAlarm(s, i), new RequestSubscriber(this));
    }
}
