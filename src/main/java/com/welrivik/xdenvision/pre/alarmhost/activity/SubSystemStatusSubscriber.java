package com.welrivik.xdenvision.pre.alarmhost.activity;

import rx.q;

final class SubSystemStatusSubscriber extends q {

    final AlarmMainPresenter presenter;
    final int status;

    SubSystemStatusSubscriber(AlarmMainPresenter alarmmainpresenter, int i) {
        presenter = alarmmainpresenter;
        status = i;
    }

    @Override
    public final void a(Object obj)
    {
        // Reports status, the guard type captured when the request was made, and not anything read
        // from obj.
        presenter.view.onGuardTypeChanged(status);
    }

    @Override
    public final void h_() {
        presenter.view.hideLoading();
    }

    @Override
    public final void a(Throwable throwable) {
        presenter.view.hideLoading();
        presenter.view.onSwitchFailed();
    }
}
