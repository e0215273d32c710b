/*
 * Runs the incoming intercom call screen. onCreate reads the device id, caller info and start mode
 * from the intent. If the device is not cached yet, LoadCacheTask refreshes the device list and
 * tokens in the background before the presenter and player are built. initPlayer must run before
 * initViewState, which reads the player's talking state and enters the current call state,
 * starting the ringtone and ring timer. Buttons reach onClick, the presenter reports back through
 * the PlayerCallback methods, player listeners update call and play state, and a
 * VideoIntercomEvent of type 2 closes the screen.
 */
package com.welrivik.xdenvision.pre.videointercom;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.videogo.cameralist.CameraListCtrl;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.eventbus.VideoIntercomEvent;
import com.videogo.main.VideoGoApp;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 可视对讲
 */
public class VideoIntercomActivity extends BaseActivity
        implements View.OnClickListener, VideoIntercomListener.PlayerCallback {

    public static final String TAG = VideoIntercomActivity.class.getSimpleName();

    /**
     * Filled by VideoIntercomActivity$$ViewBinder when ButterKnife.bind runs in onCreate, and
     * unusable before that.
     */
    @Bind(R.id.title_bar) TitleBar mTitleBar;
    @Bind(R.id.realplay_layout) ViewGroup mRealplayLayout;

    @Bind(R.id.no_video_prompt) TextView mNoVideoPromptView;
    @Bind(R.id.play_btn) TextView mPlayButton;

    @Bind(R.id.unlock_button) Button mUnlockButton;
    @Bind(R.id.close_button) Button mCloseButton;
    @Bind(R.id.answer_button) Button mAnswerButton;
    @Bind(R.id.mute_button) CheckTextButton mMuteButton;


    private String deviceId;
    /**
     * Comes from the intent and is dereferenced in onCreate and setCallState without a null check,
     * so the starting intent has to carry it.
     */
    private CallerInfo callerInfo;

    /**
     * Null until the device is found in DeviceManager. Both places that set it run initPlayer
     * next, so a non-null value means the player and presenter exist.
     */
    private DeviceInfoEx deviceInfo;
    private CameraInfoEx cameraInfo;

    /**
     * Looping ring sound, created on the first entry into the calling state and released by
     * releaseRingtone when the call is answered or the screen is destroyed.
     */
    private MediaPlayer ringtone;


    /**
     * 内部类
     */
    final class LoadCacheTask extends HikAsyncTask {

        /**
         * Runs loadCache off the main thread; its Boolean result comes back to onPostExecute.
         */
        @Override
        protected final Object doInBackground(Object[] args) {
            return loadCache();
        }

        @Override
        protected final void onPostExecute(Object result1) {
            Boolean result = (Boolean) result1;
            super.onPostExecute(result);

            // Pairs with the showLoading call made in onCreate before the task started.
            hideLoading();
            // A screen that has closed meanwhile (the call ended) sets up no player and no ringing.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (result) {
                LogUtil.warnLog(TAG, "获取缓存成功");
                // Reads the cache again after the refresh. The value can still be null, in which
                // case initPlayer does nothing and initViewState closes the screen.
                deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(deviceId);

                initPlayer();
                initViewState();
                // Auto-start has to be repeated here because onResume ran while the player was
                // still null. It uses the same conditions, skipping devType 2 callers and the
                // prompt start mode.
                if (player != null && !player.isPaused() && deviceInfo != null && callerInfo != null && (callerInfo
                        .devType != 2
                        && startMode != START_MODE_PROMPT)) {
                    player.startPlay();
                }
            } else {
                // A failed refresh closes the screen, since there is no device to show.
                finish();
            }

        }

        /**
         * Refreshes the device list and the API tokens, returning true only if neither call throws
         * VideoGoNetSDKException.
         */
        private Boolean loadCache() {
            Boolean refreshResult;

            try {
                CameraListCtrl.getInstance().refreshDeviceList();

                ApiClient.getInstance().refreshTokens();

                List<String> tokenList = ApiClient.getInstance().getTokens();

                // A null or empty token list leaves the app's token store as it was.
                if (tokenList != null && tokenList.size() > 0) {
                    String[] tokenArray = tokenList.toArray(new String[tokenList.size()]);
                    VideoGoApp.getInstance().tokenStore.setTokens(tokenArray);
                }

                refreshResult = true;
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
                LogUtil.warnLog(TAG, "获取缓存失败");
                refreshResult = false;
            }

            return refreshResult;
        }
    }

    /**
     * Null until initPlayer runs with a known device.
     */
    private VideoIntercomPlayer player;
    /**
     * Start-mode extra value that stops the video from starting on its own. Mode 0, the default,
     * plays on resume.
     */
    private static final int START_MODE_PROMPT = 1;
    /**
     * Call states handled by setCallState: 2 rings, 3 is talking (set by CallStateListener), and 1
     * closes the screen.
     */
    private static final int STATE_CALLING = 2;

    private int callState = STATE_CALLING;

    /**
     * Presenter for call actions (answer, refuse, hangup, unlock), created together with the
     * player in initPlayer.
     */
    VideoIntercomPresenter playController;

    /**
     * Ticks counted by CallTimeoutRunnable; the timeout event is posted when the count reaches 30.
     */
    int ringCount = 0;

    /**
     * Created along with the activity on the main thread, so ring ticks run there.
     */
    Handler handler = new Handler();
    /**
     * Delay between ring ticks. With 30 ticks at 1000 ms, the timeout comes about 29 s after
     * ringing starts.
     */
    int ringIntervalMs = 1000;

    /**
     * A single shared instance, so removeCallbacks in setCallState(3) and onDestroy cancels
     * whichever tick is pending.
     */
    Runnable ringRunnable = new CallTimeoutRunnable(this);
    private int startMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_intercom_page);

        // Must come before any view access; mUnlockButton is used a few lines below.
        ButterKnife.bind(this);

        // Lets onEventMainThread receive call events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        deviceId = intent.getStringExtra(
                "com.videogo.EXTRA_DEVICE_ID");
        callerInfo = (CallerInfo) intent.getSerializableExtra(
                "com.videogo.EXTRA_CALLER_INFO");

        deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(deviceId);
        startMode = getIntent().getIntExtra(
                "com.videogo.EXTRA_VIDEO_START", 0);

        // The unlock button is shown for caller types 1, 4, 5 and 6. Any other type, such as 2,
        // hides it.
        if (callerInfo.devType == 1 || callerInfo.devType == 4 || callerInfo.devType == 5 || callerInfo
                .devType == 6) {
            mUnlockButton.setVisibility(View.VISIBLE);
        } else {
            mUnlockButton.setVisibility(View.GONE);
        }

        // Without a cached device, LoadCacheTask builds the player later. With one, the player is
        // built now, and onResume, which follows onCreate, starts the video.
        if (deviceInfo == null) {
            LogUtil.warnLog(TAG, "没有缓存，开始获取缓存");
            showLoading();
            // The argument array is empty; loadCache takes nothing from it.
            new LoadCacheTask().execute2(new Void[0]);
        } else {
            initPlayer();
            initViewState();
        }
    }

    private void initPlayer() {
        if (deviceInfo != null) {
            cameraInfo = new CameraInfoEx();
            cameraInfo.setDeviceSerial(deviceInfo.getDeviceId());
            // Online status is 1 when the device reports online, otherwise 2.
            cameraInfo.setOnlineStatus(deviceInfo.isOnline() ? 1 : 2);

            // The channel number comes from the intent and is 0 when absent.
            playController = new VideoIntercomPresenter(this, deviceInfo.getDeviceId(), getIntent().getIntExtra(
                    "com.videogo.EXTRA_CHANNEL_NO", 0));
            player = new VideoIntercomPlayer(this, deviceInfo, cameraInfo, mRealplayLayout);
            // These listeners turn player events into play-button and call-state changes on this
            // activity.
            player.setPlayListener(new PlayStateListener(this));
            player.setTalkbackListener(new CallStateListener(this));
        }
    }

    /**
     * Relies on initPlayer having built the player whenever deviceInfo is set, because it reads
     * player.isTalking().
     */
    private void initViewState() {
        if (deviceInfo != null) {
            // Re-entering the initial state 2 starts the ringtone and the ring timer.
            setCallState(callState);

            // The button shows play until PlayStateListener reports a started video.
            setPlayButtonState(2);

            mMuteButton.setChecked(player.isTalking());
        } else {
            // With no device there is nothing to show, so the screen closes.
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Video starts only when the player exists and is not paused, the device and caller are
        // known, the caller is not devType 2, and the start mode is not the prompt mode.
        if (player != null && !player.isPaused() && deviceInfo != null && callerInfo != null && (callerInfo
                .devType != 2
                && startMode != START_MODE_PROMPT)) {
            player.startPlay();
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        if (player != null) {
            // Stops the video whenever the screen leaves the foreground; onResume starts it again.
            player.stopPlay(false);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A set deviceInfo means initPlayer ran, so playController and player exist here.
        if (deviceInfo != null) {
            playController.unsubscribe();
            onVideoStopped();
        }

        EventBus.getDefault().unregister(this);

        // Stops the ring and cancels the pending tick, so no timeout event is posted after the
        // screen is gone.
        releaseRingtone();
        handler.removeCallbacks(ringRunnable);
    }

    /**
     * The back key does nothing; the screen closes only through its own finish calls, such as the
     * call-end event or the error dialogs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A single handler for all five buttons: the binder's listeners forward here, and the view id
     * picks the action.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                // devType 2 callers get no video control, matching the auto-start rule.
                if (callerInfo != null && callerInfo.devType == 2) {
                    break;
                }
                // The tag is written by setPlayButtonState. A value of 2 means stopped, so the
                // click starts video; any other value stops it.
                if ((Integer) mPlayButton.getTag() == 2) {
                    player.startPlay();
                } else {
                    player.stopPlay(true);
                }
                break;
            case R.id.unlock_button:
                playController.unlock();
                break;
            case R.id.close_button:
                // A ringing call is refused and an active talk is hung up; in any other state the
                // button does nothing.
                if (callState == STATE_CALLING) {
                    playController.refuse();
                } else if (callState == 3) {
                    playController.hangup();
                }

                break;
            case R.id.answer_button:
                LogUtil.warnLog(TAG, "开始通话");
                playController.answer();
                break;
            case R.id.mute_button:
                // Toggles the talk audio and keeps the check mark in step with it.
                if (player.isTalking()) {
                    player.setTalking(false);
                    mMuteButton.setChecked(false);
                } else {
                    player.setTalking(true);
                    mMuteButton.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the state and updates buttons, prompt text, ring and title. State 2 rings, 3 shows
     * talk controls and stops ringing, 1 finishes, and any other value only refreshes the title.
     */
    public final void setCallState(int state) {
        callState = state;

        switch (callState) {
            case 2:
                mAnswerButton.setVisibility(View.VISIBLE);
                mMuteButton.setVisibility(View.GONE);
                mNoVideoPromptView.setText(R.string.video_intercom_video_stopped_when_calling_in);

                // The null check keeps repeated entries into state 2 from starting a second
                // ringtone.
                if (ringtone == null) {
                    ringtone = MediaPlayer.create(this, R.raw.video_intercom_ring);
                    ringtone.setLooping(true);

                    ringtone.start();
                }

                // Runs the first tick at once; CallTimeoutRunnable then reschedules itself every
                // ringIntervalMs.
                handler.post(ringRunnable);

                break;
            case 3:
                mAnswerButton.setVisibility(View.GONE);
                mMuteButton.setVisibility(View.VISIBLE);
                mNoVideoPromptView.setText(R.string.video_intercom_video_stopped_when_talking);
                // Answering stops both the sound and the timeout count.
                releaseRingtone();
                handler.removeCallbacks(ringRunnable);
                break;
            case 1:
                finish();
                break;
            default:
                break;
        }

        // Caller label: the management-device text for devType 2, otherwise the zone, building and
        // unit numbers. The device name is used only when callerInfo is null.
        String callerDesc = (callerInfo != null) ? (
                (callerInfo.devType == 2) ? getString(
                        R.string.video_intercom_manager_device) : getString(
                        R.string.video_intercom_caler_name_compose,
                        callerInfo.zoneNo, callerInfo.buildingNo, callerInfo.unitNo)
        ) : deviceInfo.getName();

        // Caller type 6 always gets the door-phone title, whatever the call state.
        if (callerInfo.devType == 6) {
            mTitleBar.setTitle(getString(R.string.video_doorphone));
        } else {
            // In state 2 the title is the incoming-call text with the caller label; in any other
            // state it is the talking-with text.
            mTitleBar.setTitle(getString(
                    callState == 2 ? R.string.video_intercom_incoming_call_info : R.string.video_intercom_talking_with, callerDesc));
        }
    }

    /**
     * State 1 means the video is playing. Any other value is treated as stopped and stored as tag
     * 2, which onClick reads.
     */
    public final void setPlayButtonState(int state) {
        switch (state) {
            case 1:
                mPlayButton.setTag(1);
                mPlayButton.setBackgroundResource(R.drawable.vertical_preview_stop_selector);
                // The no-video prompt is hidden only while video plays.
                mNoVideoPromptView.setVisibility(View.GONE);
                break;
            default:
                mPlayButton.setTag(2);
                mPlayButton.setBackgroundResource(R.drawable.vertical_preview_play_selector);
                mNoVideoPromptView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Presenter callbacks follow; failures that need no choice from the user show a toast.
     */
    @Override
    public final void onOperationFailed() {
        showToast(R.string.video_intercom_operation_failed);
    }

    @Override
    public final void onUnlockSucceeded() {
        showToast(R.string.video_intercom_unlocked);
    }

    /**
     * Offers a retry, which repeats the presenter's unlock, or cancel, which only closes the
     * dialog.
     */
    @Override
    public final void onUnlockFailed() {
        new AlertDialog.Builder(this)
                .setMessage(
                        R.string.video_intercom_failed_in_unlock)
                .setPositiveButton(R.string.retry,
                        new RetryUnlockListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .show();
    }

    @Override
    public final void onCallError(int errorCode) {
        // Codes 1952 (refused-already message) and 1954 (accepted-already message) get a dialog
        // whose confirm closes the screen. Any other code shows a toast and leaves the call open.
        if (errorCode == 1952) {
            new AlertDialog.Builder(this)
                    .setMessage(
                            R.string.video_intercom_call_refused_already)
                    .setPositiveButton(R.string.confirm,
                            new CallRefusedListener(this)).show();
        } else if (errorCode == 1954) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.video_intercom_call_accepted_already)
                    .setPositiveButton(R.string.confirm,
                            new CallAcceptedListener(this)).show();
        } else {
            showToast(R.string.video_intercom_operation_failed);
        }
    }

    /**
     * Does nothing when there is no ringtone. Otherwise it stops the sound if playing, releases it
     * and clears the field, so a later state 2 can create a new one.
     */
    private void releaseRingtone() {
        if (ringtone != null) {
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }

            ringtone.release();
            ringtone = null;
        }
    }

    /**
     * The call is answered: talk starts whether or not the video plays; the player exists once the device is known.
     */
    @Override
    public final void onVideoStarted() {
        player.startTalk();
    }

    @Override
    public final void onVideoStopped() {
        // Also called from onDestroy; does nothing while no player exists.
        if (player != null) {
            player.stopTalk();
        }
    }

    /**
     * EventBus delivers this on the main thread. Only type 2 is handled: it shows the call-ended
     * or talk-ended message according to the state, then finishes. Other types are ignored.
     */
    public void onEventMainThread(VideoIntercomEvent event) {
        LogUtil.warnLog(TAG, "EventBus VideoIntercomEvent");
        if (event.type == 2) {
            if (callState == STATE_CALLING) {
                showMessage(getString(R.string.video_intercom_call_ended));
            } else if (callState == 3) {
                showMessage(getString(R.string.video_intercom_talk_ended));
            }
            finish();
        }
    }

}
