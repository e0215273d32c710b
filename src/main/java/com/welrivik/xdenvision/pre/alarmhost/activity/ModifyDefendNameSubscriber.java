/*
 * Reports the rename request to the view. A value calls onModifySuccess and completion hides
 * loading. An error hides loading and shows the operation-failed message.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import rx.Subscriber;

final class ModifyDefendNameSubscriber extends Subscriber {
    final ModifyDefendNamePresenter presenter;
    
    ModifyDefendNameSubscriber(ModifyDefendNamePresenter presenter)
    {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onNext(Object arg) {
        presenter.view.onModifySuccess();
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
