package com.welrivik.xdenvision.pre.doorbell;

import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceResp;

import rx.Subscriber;

final class VoiceLoadSubscriber extends Subscriber<GetBeelVoiceResp> {
    final MicphoneVoicePresenter presenter;

    VoiceLoadSubscriber(MicphoneVoicePresenter microphonevoicepresenter) {
        presenter = microphonevoicepresenter;
    }

    @Override
    public final void onNext(GetBeelVoiceResp obj) {
        // State 1 is set as soon as the response arrives, before the levels are applied to the bar
        // and icons.
        presenter.view.showLoadingState(1);
        presenter.view.showVoiceInfo(obj);
    }

    /**
     * Left empty because onNext or onError has already moved the screen out of the loading
     * state.
     */
    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.view.showLoadingState(2);
    }
}
