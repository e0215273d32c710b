/*
 * Reports a camera-to-zone bind to the view. A value calls onBindSuccess and completion hides
 * loading. An error hides loading and shows the generic operation failure.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import rx.Subscriber;

final class DetectorBindCameraNameSubscriber extends Subscriber {
    final DetectorBindCameraPresenter presenter;
    final String cameraName;
    
    DetectorBindCameraNameSubscriber(DetectorBindCameraPresenter presenter,String cameraName)
    {
        super();
        this.presenter = presenter;
        this.cameraName = cameraName;
    }
    
    @Override
    public void onNext(Object arg) {
        presenter.view.onBindSuccess();
    }
    
    @Override
    public void onCompleted() {
        presenter.view.hideLoading();
    }
    
    @Override
    public void onError(Throwable arg) {
        presenter.view.hideLoading();
        presenter.view.showOperationFailed();
    }
}
