/*
 * Handles saving a detector type. A value reports the typeName given at construction, not anything
 * from the response. Completion hides loading, and an error hides loading and calls
 * onOperationFailed.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import rx.Subscriber;

final class DetectorTypeSetSubscriber extends Subscriber {
    final DetOrDefTypeSelectPresenter presenter;
    final String                 typeName;
    
    DetectorTypeSetSubscriber(DetOrDefTypeSelectPresenter presenter, String typeName){super(); this.presenter=presenter;
        this.typeName = typeName;
    }
    
    public void onNext(Object arg) {
        presenter.view.onTypeSelected(typeName);
    }
    
    public void onCompleted() {
        presenter.view.hideLoading();// loading finished
    }
    
    public void onError(Throwable arg) {
        presenter.view.hideLoading();// loading finished
        presenter.view.onOperationFailed();
    }
}
