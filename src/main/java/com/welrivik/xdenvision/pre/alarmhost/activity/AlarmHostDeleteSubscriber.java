/*
 * Reports the outcome of the presenter's delete request to the setting view. A value means the
 * device was deleted. Completion hides the loading indicator. An error hides it and passes the
 * VideoGoNetSDKException error code to onDeleteFailed.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class AlarmHostDeleteSubscriber extends Subscriber {
    final AlarmHostSettingPresenter presenter;

    AlarmHostDeleteSubscriber(AlarmHostSettingPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public void onNext(Object obj) {
        this.presenter.view.onDeviceDeleted();
    }

    public void onCompleted() {
        this.presenter.view.hideLoading();
    }

    public void onError(Throwable throwable) {
        this.presenter.view.hideLoading();
        VideoGoNetSDKException exception = (VideoGoNetSDKException) throwable;
        this.presenter.view.onDeleteFailed(exception.getErrorCode());
    }
}
