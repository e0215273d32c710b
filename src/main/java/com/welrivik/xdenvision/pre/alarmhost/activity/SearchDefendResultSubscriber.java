package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.exception.ErrorCodeException;

import rx.Subscriber;

/**
 * Subscriber for addDefend: the result screen shows "adding" while the request runs, "added" when
 * the host took the zone, "already added" when the host has that detector, and the add button
 * again on any other failure.
 */
final class SearchDefendResultSubscriber extends Subscriber {
    /** The host's errCode for a detector it already has as a zone. */
    static final int ALREADY_ADDED = 2010;

    final SearchDefendResultPresenter presenter;

    SearchDefendResultSubscriber(SearchDefendResultPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    private void showAddState(int state) {
        SearchDefendResultActivity activity = (SearchDefendResultActivity) presenter.view;
        activity.addState = state;
        activity.showAddState();
    }

    public void onStart() {
        showAddState(1);
    }

    public void onNext(Object obj) {
    }

    public void onCompleted() {
        showAddState(2);
    }

    public void onError(Throwable throwable) {
        showAddState(throwable instanceof ErrorCodeException
                && ((ErrorCodeException) throwable).getErrorCode() == ALREADY_ADDED ? 3 : 0);
    }
}
