package com.welrivik.xdenvision.pre.alarmhost.activity;

import java.util.List;

import rx.Subscriber;

final class SubSystemListSubscriber extends Subscriber {

    final AlarmMainPresenter presenter;

    SubSystemListSubscriber(AlarmMainPresenter alarmmainpresenter) {
        presenter = alarmmainpresenter;
    }

    @Override
    public final void onNext(Object obj)
    {
        obj = (List)obj;
        presenter.view.onSubSystemsLoaded(((List) (obj)));
    }

    @Override
    public final void onCompleted() {
        // State 1 is set here rather than in onNext(Object). VoiceLoadSubscriber does it the other way
        // round and leaves onCompleted empty.
        presenter.view.showLoadingState(1);
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.view.showLoadingState(2);
    }
}
