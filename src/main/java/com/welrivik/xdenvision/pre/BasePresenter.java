package com.welrivik.xdenvision.pre;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.g;
import rx.q;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps every subscription made through it in one composite.
 */
public class BasePresenter {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Acts on the composite that collects every subscription made through subscribe.
     */
    public final void unsubscribe() {
        subscriptions.d_();
    }

    public final <T> void subscribe(g<T> observable, q<T> subscriber) {
        Subscription subscribe = observable.b(subscriber);
        subscriptions.a(subscribe);
    }

    public final <T> void subscribeAsync(g<T> observable, q<T> subscriber) {
        g<T> tmp = observable.b(Schedulers.io())//上游运行在子线程中
                .a(AndroidSchedulers.mainThread());//下游在主线程中

        // Goes through subscribe so async work is tracked by the same composite.
        subscribe(tmp, subscriber);
    }
}
