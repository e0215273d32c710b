package com.welrivik.xdenvision.pre.alarmhost.activity;

import rx.Subscriber;

/**
 * Subscriber for addDefend; all three callbacks ignore their input.
 */
final class SearchDefendResultSubscriber extends Subscriber {
    final SearchDefendResultPresenter presenter;

    SearchDefendResultSubscriber(SearchDefendResultPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public void onNext(Object obj) {
    }

    public void onCompleted() {
    }

    public void onError(Throwable throwable) {
    }
}
