/*
 * Drives one camera's live view and voice talk for a playback view. play creates the player on an
 * IO thread when it is not yet initialised and renders on the main thread through
 * PlayRequestSubscriber; otherwise it renders at once. stopPlay, setSound, startTalk and stopTalk
 * act on the player only after initialisation. Before that they do nothing, apart from stopPlay
 * resetting the view to 2. Play state is reported to the view as 1 after realplay and 2 after
 * stopPlay.
 */
package com.welrivik.xdenvision.pre.videotest;

import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IPlayBiz;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

import rx.schedulers.Schedulers;

public final class VideoTestPresenter extends BasePresenter {
    private VideoTestContract.PlaybackView view;
    private DeviceInfoEx deviceInfo;
    private CameraInfoEx cameraInfo;
    private IPlayBiz playBiz;
    private IVideoIntercomBiz intercomBiz;
    private SurfaceHolder display;

    public VideoTestPresenter(VideoTestContract.PlaybackView view, DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo) {
        this.view = view;
        this.deviceInfo = deviceInfo;
        this.cameraInfo = cameraInfo;

        intercomBiz = BizFactory.create(IVideoIntercomBiz.class);
        playBiz = BizFactory.create(IPlayBiz.class);
    }

    public final void play(SurfaceHolder surfaceHolder, String verifyCode) {
        if (playBiz.isInited()) {
            renderStream(surfaceHolder, verifyCode);

        } else {
            // Creation runs on the IO scheduler, and the subscriber's onNext runs on the main
            // thread, where the surface and view are updated.
            subscribe(playBiz
                    .create(deviceInfo, cameraInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()),
                    new PlayRequestSubscriber(this, surfaceHolder, verifyCode));
        }
    }

    void renderStream(SurfaceHolder surfaceHolder, String verifyCode) {
        // Compares holder identity, so setDisplay runs once per new surface and repeated plays on
        // the same holder skip it.
        if (surfaceHolder != display) {
            display = surfaceHolder;
            playBiz.setDisplay(surfaceHolder);
        }
        playBiz.realplay(verifyCode);
        view.setPlayState(1);
    }

    public final void stopPlay() {
        if (playBiz.isInited()) {
            playBiz.stop();
        }
        // Runs even when the player was never created, so the view shows the stopped state
        // afterwards in either case.
        view.setPlayState(2);
    }

    public final void setSound(boolean soundOpened) {
        if (playBiz.isInited()) {
            playBiz.openSound(soundOpened);
        }
    }

    public final void startTalk() {
        if (playBiz.isInited()) {
            playBiz.startVoiceTalk();
        }
    }

    public final void stopTalk() {
        if (playBiz.isInited()) {
            playBiz.stopVoiceTalk();
        }
    }
}
