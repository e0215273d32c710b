/*
 * Handles the defend-area detail request started by the presenter. Each emitted response is cast
 * and shown, and the view's loading state moves from 0 (set before subscribing) to 1 on completion
 * or 2 on error.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;

import rx.Subscriber;

/**
 * 布防/撤防 Presenter 加载状态
 */
final class DefendSettingLoadObserver extends Subscriber {
    final DefendSettingPresenter presenter;

    DefendSettingLoadObserver(DefendSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object result) {
        // The cast throws if the observable emits anything other than this response type.
        GetDefendAreaDetailResp detailResp = (GetDefendAreaDetailResp) result;
        this.presenter.view.showDefendArea(detailResp);   // 展示结果信息  布防/撤防 view
    }

    @Override
    public final void onCompleted() {
        this.presenter.view.showLoadingState(1);
    }

    @Override
    public final void onError(Throwable e) {
        this.presenter.view.showLoadingState(2);
    }
}
