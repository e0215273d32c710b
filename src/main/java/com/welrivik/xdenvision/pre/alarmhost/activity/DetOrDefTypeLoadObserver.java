/*
 * Handles the defend-type list request. Each response is cast and passed to the view, and the
 * loading state set to 0 by the presenter becomes 1 on completion or 2 on error.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaTypeListResp;

import rx.Subscriber;

/**
 * 布防/撤防 选择类型页 加载状态
 */
final class DetOrDefTypeLoadObserver extends Subscriber {
    final DetOrDefTypePresenter presenter;

    DetOrDefTypeLoadObserver(DetOrDefTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object result) {
        // The cast throws if the observable emits anything other than this response type.
        GetDefendAreaTypeListResp typeListResp = (GetDefendAreaTypeListResp) result;
        this.presenter.view.onTypesLoaded(typeListResp);
    }

    @Override
    public final void onCompleted() {
        // 加载完成
        this.presenter.view.setLoadingState(1);
    }

    @Override
    public final void onError(Throwable e) {
        this.presenter.view.setLoadingState(2);    // 加载出错
    }
}
