/*
 * Runs the doorbell volume requests for a View2. A load puts the view in its loading state and
 * hands the response to VoiceLoadSubscriber. A set shows the loading indicator and lets
 * VoiceSetSubscriber report the outcome.
 */
package com.welrivik.xdenvision.pre.doorbell;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

import rx.Observable;

public final class MicphoneVoicePresenter extends BasePresenter implements com.welrivik.xdenvision.pre.doorbell.MicphoneVoiceActivityContract.Presenter {

    private IVideoIntercomBiz intercomBiz;
    MicphoneVoiceActivityContract.View2 view;

    public MicphoneVoicePresenter(MicphoneVoiceActivityContract.View2 view1) {
        view = view1;
        intercomBiz = BizFactory.create(IVideoIntercomBiz.class);
    }

    @Override
    public final void loadVoiceSettings(String s) {
        view.showLoadingState(0);
        subscribeAsync(intercomBiz.getBeelVoice(s), new VoiceLoadSubscriber(this));
    }

    @Override
    public final void setVoiceSettings(String s, int i, int j) {
        // j also goes to the subscriber so the view can record it once the device accepts it.
        Observable<Void> request = intercomBiz.setBeelVoice(s, i, j);
        view.showLoading();
        subscribeAsync(request, new VoiceSetSubscriber(this, j));
    }
}
