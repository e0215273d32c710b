/*
 * Receives the result of saving a defend type. It tells the view which area changed, hides loading
 * on completion, and on error hides loading and signals failure.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import rx.Subscriber;

/**
 * set 布防/撤防 类型
 */
final class DetOrDefTypeSetObserver extends Subscriber {
    final String areaId; // 防区 id
    final DetOrDefTypePresenter presenter;

    DetOrDefTypeSetObserver(DetOrDefTypePresenter presenter, String areaId) {
        this.presenter = presenter;
        this.areaId = areaId;
    }

    @Override
    public final void onNext(Object result) {
        // The emitted result is ignored; only the stored area id is passed.
        this.presenter.view.onTypeSelected(this.areaId);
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
