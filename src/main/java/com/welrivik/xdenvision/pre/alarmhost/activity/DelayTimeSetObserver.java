/*
 * Receives the result of one delay-time request. It reports the value that was sent on success,
 * hides loading on completion, and on error hides loading and signals failure.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import rx.Subscriber;

/**
 * 布防设置延时时间 回调
 */
final class DelayTimeSetObserver extends Subscriber {
    final DelayTimePresenter presenter;
    final int delayTime;

    DelayTimeSetObserver(DelayTimePresenter presenter, int delayTime) {
        this.presenter = presenter;
        this.delayTime = delayTime;
    }

    /**
     * The emitted result is ignored; only the stored delay reaches the view.
     */
    @Override
    public final void onNext(Object result) {
        DelayTimeSelectActivityContract.DelayTimeView view = this.presenter.view;
        view.onDelayLoaded(this.delayTime);
    }

    @Override
    public final void onCompleted() {
        this.presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable e) {
        this.presenter.view.hideLoading();
        this.presenter.view.onOperationFailed();
    }
}
