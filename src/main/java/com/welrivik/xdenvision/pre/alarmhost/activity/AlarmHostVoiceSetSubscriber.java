/*
 * Subscriber for the voice change request that only clears the loading indicator on completion or
 * error; the emitted value is ignored.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import rx.Subscriber;

final class AlarmHostVoiceSetSubscriber extends Subscriber {
    final AlarmHostSettingPresenter presenter;

    AlarmHostVoiceSetSubscriber(AlarmHostSettingPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public void onNext(Object obj) {
    }

    public void onCompleted() {
        this.presenter.view.hideLoading();
    }

    public void onError(Throwable throwable) {
        this.presenter.view.hideLoading();
    }
}
