package com.welrivik.xdenvision.pre.videointercom;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.exception.ErrorCodeException;
import com.welrivik.xdenvision.pre.BasePresenter;

import rx.Subscriber;

/**
 * Call control of one doorbell: answer, refuse, hang up and unlock go to the device through
 * IVideoIntercomBiz; the answers come back to the call screen.
 */
public final class VideoIntercomPresenter extends BasePresenter {
    private final VideoIntercomListener.PlayerCallback view;
    private final String deviceId;
    private final int channelNo;
    private final IVideoIntercomBiz intercomBiz;

    public VideoIntercomPresenter(VideoIntercomListener.PlayerCallback view, String deviceId, int channelNo) {
        this.view = view;
        this.deviceId = deviceId;
        this.channelNo = channelNo;
        this.intercomBiz = BizFactory.create(IVideoIntercomBiz.class);
    }

    /** Takes the call; once the device agrees, talk starts. */
    public final void answer() {
        view.showLoading();
        subscribeAsync(intercomBiz.answer(deviceId), new CallSubscriber() {
            @Override
            public void onCompleted() {
                view.onVideoStarted();
            }
        });
    }

    /** Declines the ringing call and closes the screen. */
    public final void refuse() {
        view.showLoading();
        subscribeAsync(intercomBiz.refuse(deviceId), new CallSubscriber() {
            @Override
            public void onCompleted() {
                view.hideLoading();
                view.finishPage();
            }
        });
    }

    /** Ends the call being talked and closes the screen. */
    public final void hangup() {
        view.showLoading();
        subscribeAsync(intercomBiz.hangup(deviceId), new CallSubscriber() {
            @Override
            public void onCompleted() {
                view.hideLoading();
                view.onVideoStopped();
                view.finishPage();
            }
        });
    }

    /** Opens the door lock of the calling device. */
    public final void unlock() {
        view.showLoading();
        subscribeAsync(intercomBiz.unlock(1, deviceId, channelNo), new Subscriber<Void>() {
            @Override
            public void onNext(Void result) {
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
                view.onUnlockSucceeded();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.onUnlockFailed();
            }
        });
    }

    /** A failed call command reports the device's error code (call taken or refused elsewhere). */
    private abstract class CallSubscriber extends Subscriber<Void> {
        @Override
        public void onNext(Void result) {
        }

        @Override
        public void onError(Throwable e) {
            view.hideLoading();
            if (e instanceof ErrorCodeException) {
                view.onCallError(((ErrorCodeException) e).getErrorCode());
            } else {
                view.onOperationFailed();
            }
        }
    }
}
