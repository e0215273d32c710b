/*
 * Collects every Rx subscription a presenter starts into one CompositeSubscription, so a single
 * unsubscribe call cancels them all. subscribeAsync moves upstream work onto the io scheduler and
 * delivery onto the Android main thread, then hands off to subscribe, which does the registering.
 */
package com.welrivik.xdenvision.pre;

import rx.Subscriber;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * In RxJava 1 a composite stays unsubscribed, so any subscription added later through
     * subscribe is cancelled at once.
     */
    public final void unsubscribe() {
        subscriptions.unsubscribe();
    }

    public final <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        Subscription subscribe = observable.subscribe(subscriber);
        subscriptions.add(subscribe);
    }

    public final <T> void subscribeAsync(Observable<T> observable, Subscriber<T> subscriber) {
        Observable<T> tmp = observable.subscribeOn(Schedulers.io())//上游运行在子线程中
                .observeOn(AndroidSchedulers.mainThread());//下游在主线程中

        subscribe(tmp, subscriber);
    }
}
