/*
 * Reports the outcome of a voice set request. Success passes the requested value to the view.
 * Failure first restores the previous setting, and either ending hides the loading indicator.
 */
package com.welrivik.xdenvision.pre.doorbell;

import rx.Subscriber;

final class VoiceSetSubscriber extends Subscriber<Void> {
    final MicphoneVoicePresenter presenter;
    /**
     * The value sent with the request, because the Void response carries none.
     */
    final int value;

    VoiceSetSubscriber(MicphoneVoicePresenter microphonevoicepresenter, int i) {
        presenter = microphonevoicepresenter;
        value = i;
    }

    @Override
    public final void onNext(Void obj) {
        presenter.view.onVoiceValueChanged(value);
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.view.showSetFailed();
        presenter.view.hideLoading();
    }
}
