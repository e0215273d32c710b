/*
 * Receives the result of one bypass-state request and reports it to the presenter's view. It
 * carries the requested status because the emitted result itself is never read.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import rx.Subscriber;

/**
 * 布防/撤防 set ByPass
 */
final class DefendSettingBypassObserver extends Subscriber {
    final int bypassStatus;      // 旁路状态
    final DefendSettingPresenter presenter;

    DefendSettingBypassObserver(DefendSettingPresenter presenter, int bypassStatus) {
        this.presenter = presenter;
        this.bypassStatus = bypassStatus;
    }

    @Override
    public final void onNext(Object result) {
        DefendSettingActivityContract.View2 view = this.presenter.view;
        int status = this.bypassStatus;
        view.updateBypassStatus(status);
    }

    @Override
    public final void onCompleted() {
    }

    /**
     * On failure the same requested status is passed, so the view can tell which change failed.
     */
    @Override
    public final void onError(Throwable e) {
        DefendSettingActivityContract.View2 view = this.presenter.view;
        int status = this.bypassStatus;
        view.showBypassError(status);
    }
}
