package com.welrivik.xdenvision.pre.videointercom;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IPlayBiz;
import com.videogo.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's live video and two-way talk on the call screen, drawn into a surface added to
 * the given layout. Listeners hear when video and talk start and stop.
 */
public class VideoIntercomPlayer {

    public interface PlayListener {
        void onPlayStarted();

        void onPlayStopped();
    }

    public interface TalkbackListener {
        void onTalkStarted();

        void onTalkStopped();
    }

    private final DeviceInfoEx deviceInfo;
    private final CameraInfoEx cameraInfo;
    private final SurfaceView surfaceView;
    private final IPlayBiz playBiz;
    private PlayListener playListener;
    private TalkbackListener talkbackListener;
    // stopped by the user: the screen does not restart the video by itself
    private boolean paused;
    private boolean playing;
    private boolean talking;
    // actions waiting for the player that is being created
    private final List<Runnable> pendingActions = new ArrayList<Runnable>();
    private boolean creating;

    public VideoIntercomPlayer(Context context, DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo, ViewGroup layout) {
        this.deviceInfo = deviceInfo;
        this.cameraInfo = cameraInfo;
        this.surfaceView = new SurfaceView(context);
        layout.addView(surfaceView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.playBiz = BizFactory.create(IPlayBiz.class);
    }

    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    public void setTalkbackListener(TalkbackListener listener) {
        this.talkbackListener = listener;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isTalking() {
        return talking;
    }

    public void startPlay() {
        paused = false;
        whenCreated(new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    render();
                }
            }
        });
    }

    /** Runs the action once the player (with its talk channel) is there; it is made once, off the main thread. */
    private void whenCreated(final Runnable action) {
        if (playBiz.isInited()) {
            action.run();
        } else {
            pendingActions.add(action);
            if (creating) {
                return;
            }
            creating = true;
            playBiz.create(deviceInfo, cameraInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onNext(Void result) {
                        }

                        @Override
                        public void onCompleted() {
                            creating = false;
                            List<Runnable> actions = new ArrayList<Runnable>(pendingActions);
                            pendingActions.clear();
                            for (Runnable pending : actions) {
                                pending.run();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            creating = false;
                            pendingActions.clear();
                            LogUtil.warnLog(VideoIntercomActivity.TAG, "create player failed: " + e);
                            if (playListener != null) {
                                playListener.onPlayStopped();
                            }
                        }
                    });
        }
    }

    private void render() {
        playBiz.setDisplay(surfaceView.getHolder());
        playBiz.realplay(null);
        playing = true;
        if (playListener != null) {
            playListener.onPlayStarted();
        }
    }

    /** Stops the video; byUser keeps it stopped until the user starts it again. */
    public void stopPlay(boolean byUser) {
        paused = byUser;
        if (playing) {
            playBiz.stop();
            playing = false;
        }
        if (playListener != null) {
            playListener.onPlayStopped();
        }
    }

    /** Starts talking with the caller (the call has been answered), whether or not the video plays. */
    public void startTalk() {
        talking = true;
        whenCreated(new Runnable() {
            @Override
            public void run() {
                if (talking) {
                    playBiz.startVoiceTalk();
                }
            }
        });
        if (talkbackListener != null) {
            talkbackListener.onTalkStarted();
        }
    }

    public void stopTalk() {
        if (talking && playBiz.isInited()) {
            playBiz.stopVoiceTalk();
        }
        talking = false;
        if (talkbackListener != null) {
            talkbackListener.onTalkStopped();
        }
    }

    /** The mute button: the microphone is switched off or on again during the call. */
    public void setTalking(boolean talk) {
        if (playBiz.isInited()) {
            if (talk) {
                playBiz.startVoiceTalk();
            } else {
                playBiz.stopVoiceTalk();
            }
        }
        talking = talk;
    }
}
