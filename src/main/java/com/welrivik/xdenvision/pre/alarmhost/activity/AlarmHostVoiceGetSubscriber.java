/*
 * Handles the voice-state query started by loadState. The value is cast to GetVoiceStateResp and
 * shown by the view. Completion moves the view from state 0 to 1, and an error shows the
 * load-failed screen instead.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;

import rx.Subscriber;

final class AlarmHostVoiceGetSubscriber extends Subscriber {
    final AlarmHostSettingPresenter presenter;

    AlarmHostVoiceGetSubscriber(AlarmHostSettingPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public void onNext(Object obj) {
        GetVoiceStateResp rs = (GetVoiceStateResp) obj;
        this.presenter.view.showVoiceState(rs);
    }

    public void onCompleted() {
        this.presenter.view.setViewState(1);
    }

    public void onError(Throwable throwable) {
        this.presenter.view.showLoadFailed();
    }
}
