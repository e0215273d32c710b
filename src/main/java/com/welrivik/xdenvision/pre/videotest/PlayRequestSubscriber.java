/*
 * Starts rendering once the player-creation request emits, by calling back into the presenter with
 * the stored holder; the third value reaches renderStream as its second argument, which the
 * presenter passes to realplay.
 */
package com.welrivik.xdenvision.pre.videotest;

import android.view.SurfaceHolder;

import rx.Subscriber;

/**
 * Request to play Subscriber
 */
final class PlayRequestSubscriber extends Subscriber {
    final VideoTestPresenter presenter;
    final SurfaceHolder holder;
    final String streamId;

    PlayRequestSubscriber(VideoTestPresenter presenter, SurfaceHolder holder, String streamId) {
        this.presenter = presenter;
        this.holder = holder;
        this.streamId = streamId;
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onNext(Object o) {
        // Each emitted item triggers rendering; the item itself is not read.
        presenter.renderStream(holder, streamId);
    }

    @Override
    public final void onError(Throwable throwable) {

    }
}
