package com.welrivik.xdenvision.pre.doorbell;

import rx.q;

final class VoiceSetSubscriber extends q {
    final MicphoneVoicePresenter presenter;
    final int value;

    VoiceSetSubscriber(MicphoneVoicePresenter microphonevoicepresenter, int i) {
        presenter = microphonevoicepresenter;
        value = i;
    }

    @Override
    public final void a(Object obj) {
        // Uses the value captured when the request was made, not anything in obj.
        presenter.view.onVoiceValueChanged(value);
    }

    @Override
    public final void h_() {
        presenter.view.hideLoading();
    }

    @Override
    public final void a(Throwable throwable) {
        // The bar goes back to the last confirmed level before the loading indicator is hidden.
        presenter.view.showSetFailed();
        presenter.view.hideLoading();
    }
}
