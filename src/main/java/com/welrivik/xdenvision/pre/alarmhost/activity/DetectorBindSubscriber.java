/*
 * Handles the clearing request from bindCamera. A value calls onUnbindSuccess and completion hides
 * loading. An error hides loading, then calls onBindFailed.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import rx.Subscriber;

final class DetectorBindSubscriber extends Subscriber {
    final DetectorBindCameraPresenter presenter;
    
    DetectorBindSubscriber(DetectorBindCameraPresenter presenter)
    {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onNext(Object arg) {
        presenter.view.onUnbindSuccess();
    }
    
    @Override
    public void onCompleted() {
        presenter.view.hideLoading();
    }
    
    @Override
    public void onError(Throwable arg) {
        presenter.view.hideLoading();
        presenter.view.onBindFailed();
    }
}
