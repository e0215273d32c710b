/*
 * Receives the result of the area save: any emitted value closes the screen through onAreaSaved,
 * and both completion and error hide the loading indicator.
 */
package com.welrivik.xdenvision.pre.register;

import rx.Subscriber;
import com.videogo.restful.exception.VideoGoNetSDKException;


final class AreaSelectSubscriber extends Subscriber {
    final AreaSelectPresenter presenter;

    AreaSelectSubscriber(AreaSelectPresenter presenter) {this.presenter = presenter;}

    @Override
    public final void onNext(Object o) {
        presenter.view.onAreaSaved();
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable e) {
        presenter.view.hideLoading();
        // The error is read as a VideoGoNetSDKException so that its error code can choose the
        // message in the view's onError.
        VideoGoNetSDKException e1 = (VideoGoNetSDKException) e;
        presenter.view.onError(e1.getErrorCode());
    }
}
