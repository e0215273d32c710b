package com.welrivik.xdenvision.pre.alarmhost.activity;

import java.util.List;

import rx.q;

final class SubSystemListSubscriber extends q {

    final AlarmMainPresenter presenter;

    SubSystemListSubscriber(AlarmMainPresenter alarmmainpresenter) {
        presenter = alarmmainpresenter;
    }

    @Override
    public final void a(Object obj)
    {
        obj = (List)obj;
        presenter.view.onSubSystemsLoaded(((List) (obj)));
    }

    @Override
    public final void h_() {
        // State 1 is set here rather than in a(Object). VoiceLoadSubscriber does it the other way
        // round and leaves h_ empty.
        presenter.view.showLoadingState(1);
    }

    @Override
    public final void a(Throwable throwable) {
        presenter.view.showLoadingState(2);
    }
}
