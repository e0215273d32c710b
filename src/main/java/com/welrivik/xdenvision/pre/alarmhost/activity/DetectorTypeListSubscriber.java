/*
 * Delivers the detector type list to the selection view. The value is cast to
 * GetDetectorTypeListResp and passed to onTypesLoaded. Completion sets loading state 1 and an
 * error sets 2, after loadTypes set 0.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDetectorTypeListResp;

import rx.Subscriber;

final class DetectorTypeListSubscriber extends Subscriber {
    final DetOrDefTypeSelectPresenter presenter;
    
    DetectorTypeListSubscriber(DetOrDefTypeSelectPresenter presenter){super(); this.presenter=presenter;}
    
    public void onNext(Object obj) {
        GetDetectorTypeListResp data = (GetDetectorTypeListResp)obj;
        presenter.view.onTypesLoaded(data);
    }
    
    public void onCompleted() {
        presenter.view.setLoadingState(1);// loading finished
    }
    
    public void onError(Throwable arg) {
        presenter.view.setLoadingState(2);// error
    }
}
