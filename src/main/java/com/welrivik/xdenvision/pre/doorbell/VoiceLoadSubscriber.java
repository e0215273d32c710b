package com.welrivik.xdenvision.pre.doorbell;

import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceResp;

import rx.q;

final class VoiceLoadSubscriber extends q {
    final MicphoneVoicePresenter presenter;

    VoiceLoadSubscriber(MicphoneVoicePresenter microphonevoicepresenter) {
        presenter = microphonevoicepresenter;
    }

    @Override
    public final void a(Object obj) {
        obj = (GetBeelVoiceResp)obj;
        // State 1 is set as soon as the response arrives, before the levels are applied to the bar
        // and icons.
        presenter.view.showLoadingState(1);
        presenter.view.showVoiceInfo(((GetBeelVoiceResp) (obj)));
    }

    /**
     * Left empty because a(Object) or a(Throwable) has already moved the screen out of the loading
     * state.
     */
    @Override
    public final void h_() {
    }

    @Override
    public final void a(Throwable throwable) {
        presenter.view.showLoadingState(2);
    }
}
