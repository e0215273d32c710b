/*
 * Reports the end of a subsystem guard-status request to the presenter's view. Success reports the
 * requested status. Either ending hides the loading indicator, and a failure is also announced.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import rx.Subscriber;

final class SubSystemStatusSubscriber extends Subscriber {

    final AlarmMainPresenter presenter;
    /**
     * The guard type sent with the request, because onNext ignores the response object.
     */
    final int status;

    SubSystemStatusSubscriber(AlarmMainPresenter alarmmainpresenter, int i) {
        presenter = alarmmainpresenter;
        status = i;
    }

    @Override
    public final void onNext(Object obj)
    {
        presenter.view.onGuardTypeChanged(status);
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.view.hideLoading();
        presenter.view.onSwitchFailed();
    }
}
