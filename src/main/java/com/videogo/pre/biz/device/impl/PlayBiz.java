/*
 * Builds and drives a video player and a voice-talk session for one device channel. create reuses
 * a player cached under the device serial and channel, or builds a new one once the shared stream
 * client holds access tokens; most later calls (setDisplay, realplay, stop, the listener setters)
 * act on that player and only log a warning if none exists yet. Tokens live in a static array
 * shared by all instances and are fetched from the user API when none are cached or a refresh is
 * asked for. The wrapped error listener refreshes tokens and restarts the player when the player
 * reports an invalid token.
 */
package com.videogo.pre.biz.device.impl;

import android.util.LruCache;
import android.view.SurfaceHolder;

import com.ezviz.player.EZMediaPlayer;
import com.ezviz.stream.EZStreamClientManager;
import com.ezviz.stream.InitParam;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.ErrorCodeException;
import com.videogo.main.VideoGoApp;
import com.videogo.pre.biz.device.IPlayBiz;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.user.TokenListResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.realplay.RealPlayerHelper;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;
import com.videogo.voicetalk.VoiceTalk;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds per-instance player and talk state, while the player cache and token array are static and
 * shared across instances.
 */
class PlayBiz implements IPlayBiz {
    public static final String TAG = PlayBiz.class.getSimpleName();

    /**
     * Shared by every instance and keyed by device serial and channel number. It keeps at most 8
     * players, so returning to a channel can reuse its player. Evicted players are released.
     */
    static final LruCache<String, EZMediaPlayer> mPlayerCache = new LruCache<String, EZMediaPlayer>(8) {
        @Override
        protected void entryRemoved(boolean evicted, String key, EZMediaPlayer oldValue, EZMediaPlayer newValue) {
            // LruCache passes evicted as true only when an entry is pushed out by size; entries
            // replaced by put or dropped by remove arrive with evicted false and are not released
            // here.
            if (evicted && oldValue != null) {
                oldValue.release();
            }
        }
    };
    /**
     * mMediaPlayer target player
     */
    EZMediaPlayer mMediaPlayer;

    /**
     * Voice talk with the device of the last create, as live view talks (com.videogo.voicetalk.VoiceTalk).
     */
    VoiceTalk mVoiceTalk;

    /**
     * mTokens token array
     */
    static String[] mTokens;

    private UserApi mUserApi = RetrofitFactory.getRetrofit().create(UserApi.class);

    private ApiClient mNetSDK = ApiClient.getInstance();

    private InitParam mInitParam;

    private AppConfig mLocalInfo = AppConfig.getInstance();


    /**
     * Synchronized so two creates on one instance cannot interleave their writes to mMediaPlayer
     * and mVoiceTalk.
     */
    @Override
    public synchronized Observable<Void> create(final DeviceInfoEx device, final CameraInfoEx camera) {
        // For example, serial S1 and channel 2 give the key S1_2, so each channel of a device has
        // its own cache slot.
        final String playerKey = device.getSerial() + "_" + camera.getChannelNumber();
        // A cache hit sets the player at once, so isInited is true even before the returned
        // Observable is subscribed; on a miss it stays null until the inner step builds one.
        mMediaPlayer = mPlayerCache.get(playerKey);
        mVoiceTalk = new VoiceTalk(mLocalInfo.getContext());
        // 3, as live view passes without a player of its own
        mVoiceTalk.setCamera(camera, device, 3);
        // Tokens are loaded before the player is built, so a new player starts with the stream
        // client already holding tokens; cached tokens are reused without a network call.
        return setTokens(false)
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        return Observable.create(new Observable.OnSubscribe<Void>() {

                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                // If the subscriber has already unsubscribed, nothing is built and
                                // nothing is emitted.
                                if (!subscriber.isUnsubscribed()) {
                                    try {
                                        if (mMediaPlayer == null) {
                                            mMediaPlayer = new EZMediaPlayer(EZStreamClientManager.create());
                                            // The second argument is true only when the device
                                            // share type is 1; createInitParam may throw
                                            // VideoGoNetSDKException, which is handled below.
                                            mMediaPlayer.setDataSource(createInitParam(device, camera), device.getShareType() == 1);
                                            // The player enters the cache only after its data
                                            // source was set, so a failed setup is never cached.
                                            mPlayerCache.put(playerKey, mMediaPlayer);
                                        }
                                        subscriber.onNext((Void) null);
                                        subscriber.onCompleted();
                                    } catch (VideoGoNetSDKException e) {
                                        subscriber.onError(e);
                                        mMediaPlayer.release();
                                        // Clearing the field makes isInited report false after a
                                        // failed create.
                                        mMediaPlayer = null;
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public boolean isInited() {
        return mMediaPlayer != null;
    }

    @Override
    public Observable<Void> setTokens(final boolean refresh) {
        // Fetches from the server when refresh is true or the cached array is null or empty;
        // otherwise the static array is replayed, e.g. refresh false with three cached tokens
        // emits those three.
        return (refresh || mTokens == null || mTokens.length == 0 ?
                mUserApi.getTokenList(mLocalInfo.getHardwareCode(), 10)
                        .map(new Func1<TokenListResp, String[]>() {
                            @Override
                            public String[] call(TokenListResp tokenListResp) {
                                List<String> tokens = tokenListResp.tokens;
                                // Replaces the static array, so every instance sees the new tokens
                                // on its next call.
                                mTokens = new String[tokens.size()];
                                tokens.toArray(mTokens);
                                return mTokens;
                            }
                        })
                : Observable.just(mTokens))
                .flatMap(new Func1<String[], Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final String[] strings) {
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                if (!subscriber.isUnsubscribed()) {
                                    EZStreamClientManager manager = EZStreamClientManager.create();
                                    // Old tokens are cleared first, so an empty list leaves the
                                    // stream client with no tokens and the stream fails with an
                                    // ErrorCodeException.
                                    manager.clearTokens();
                                    if (strings != null && strings.length > 0) {
                                        manager.setTokens(strings);
                                        subscriber.onNext((Void) null);
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new ErrorCodeException("Token is empty", 400001));
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        } else {
            LogUtil.warn(TAG, "Player has not been inited");
        }
    }

    @Override
    public void realplay(String psw) {
        if (mMediaPlayer != null) {
            // The password is applied as the stream secret key before start, so it must be set on
            // each call.
            mMediaPlayer.setSecretKey(psw);
            mMediaPlayer.setPlaybackRange(null, null, null);
            mMediaPlayer.start();
            // Sound follows the stored app setting, so a choice made through openSound carries
            // over to later plays.
            if (mLocalInfo.isSoundOn()) {
                mMediaPlayer.playSound();
            } else {
                mMediaPlayer.stopSound();
            }
        } else {
            LogUtil.warn(TAG, "Player has not been inited");
        }
    }

    @Override
    public void openSound(boolean open) {
        // The setting is stored before acting on the player, so the next realplay applies the same
        // choice.
        mLocalInfo.setSoundOn(open);
        if (open) {
            mMediaPlayer.playSound();
        } else {
            mMediaPlayer.stopSound();
        }
    }

    /** Opens the talk channel to the device off the main thread, as live view does. */
    @Override
    public void startVoiceTalk() {
        RealPlayerHelper.getInstance().startVoiceTalk(mVoiceTalk);
    }

    @Override
    public void stopVoiceTalk() {
        // Stops the VoiceTalk made by the last create; after a new create, the earlier talk object
        // is no longer reachable here.
        RealPlayerHelper.getInstance().stopVoiceTalk(mVoiceTalk);
    }


    @Override
    public void stop() {
        if (mMediaPlayer != null) {
            // stop is only issued while the player reports it is playing; calling it when idle
            // does nothing.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } else {
            LogUtil.warn(TAG, "Player has not been inited");
        }
    }

    @Override
    public void setOnCompletionListener(EZMediaPlayer.OnCompletionListener completionListener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setCompletionListener(completionListener);
        } else {
            LogUtil.warn(TAG, "Player has not been inited");
        }
    }

    @Override
    public void setOnInfoListener(EZMediaPlayer.OnInfoListener infoListener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnInfoListener(infoListener);
        } else {
            LogUtil.warn(TAG, "Player has not been inited");
        }
    }

    /**
     * Using proxy to wrap the ErrorListener for unify the error handler with Token
     */
    @Override
    public void setOnErrorListener(final EZMediaPlayer.OnErrorListener errorListener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnErrorListener(new EZMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(EZMediaPlayer player, EZMediaPlayer.MediaError what, int extra) {
                    boolean handle = true;
                    // An invalid-token error is consumed here and returns true: tokens are
                    // refetched on an io thread, then the player restarts on the main thread.
                    if (what == EZMediaPlayer.MediaError.MEDIA_ERROR_INVALID_TOKEN) {
                        setTokens(true)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        mMediaPlayer.start();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // A failed refresh is only logged; the caller's listener
                                        // never hears of it.
                                        LogUtil.warn(TAG, "Token refresh failed: " + throwable);
                                    }
                                });
                    } else {
                        if (errorListener != null) {
                            handle = errorListener.onError(player, what, extra);
                        } else {
                            // With no caller listener, the error is reported as unhandled.
                            handle = false;
                        }
                    }
                    return handle;
                }
            });
        } else {
            LogUtil.warn(TAG, "Player has not been inited");
        }
    }

    final InitParam createInitParam(final DeviceInfoEx device, final CameraInfoEx camera) throws VideoGoNetSDKException {

        // A fresh InitParam is built on each call and kept in mInitParam, so values from an
        // earlier device are never carried over.
        mInitParam = new InitParam();
        mInitParam.iStreamTimeOut = 10000;
        mInitParam.szHardwareCode = mLocalInfo.getHardwareCode();
        // 设备信息
        mInitParam.szDevIP = device.getIp();
        mInitParam.szDevLocalIP = device.getLocalIp();
        mInitParam.iDevCmdPort = device.getCmdPort();
        mInitParam.iDevCmdLocalPort = device.getCmdLocalPort();
        mInitParam.iDevStreamPort = device.getStreamPort();
        mInitParam.iDevStreamLocalPort = device.getStreamLocalPort();
        // The stream type depends on both the camera and the device channel type.
        mInitParam.iStreamType = camera.getStreamType(device.getChannelType());
        mInitParam.iChannelNumber = camera.getChannelNumber();
        mInitParam.szDevSerial = device.getSerial();
        mInitParam.szChnlSerial = camera.getChannelSerial();
        mInitParam.iVoiceChannelNumber = 0; // default 0
        // 语音
        mInitParam.szTtsIP = device.getTtsIp();
        mInitParam.iTtsPort = device.getTtsPort();
        // session信息
        mInitParam.szClientSession = mNetSDK.getClientSession();
        // 视频加密
        String psw = device.getPermanentKey();
        if (psw == null) {
            // A fixed fallback key is used when the device has none, so szPermanetkey is never
            // null.
            psw = "12345";
        }
        mInitParam.szPermanetkey = psw;
        // 设备云ip
        mInitParam.szCasServerIP = device.getCasIp();
        mInitParam.iCasServerPort = device.getCasPort();
        // netsdk配置
        VideoGoApp app = VideoGoApp.getInstance();
        // STUN address and port come from the server info held by the app, not from the device.
        ServerInfo info = app.getServerInfo();
        mInitParam.szStunIP = info.getAddress();
        mInitParam.iStunPort = info.getPort();
        // client信息
        mInitParam.iClnType = 55;
        // The ISP type is read through the app with VideoGoApp.ISP_TYPE_KEY.
        mInitParam.iClnIspType = app.getIspType(VideoGoApp.ISP_TYPE_KEY);
        // vtm配置
        mInitParam.iVtmPort = device.getVtmPort();
        mInitParam.szVtmIP = device.getVtmIp();

        return mInitParam;
    }
}
