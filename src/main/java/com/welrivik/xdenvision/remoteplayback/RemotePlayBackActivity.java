/*
 * Plays back recorded video from one camera, in one of two modes picked in onCreate: a whole day
 * browsed on a scrolling time bar, or a fixed window around an alarm time, from 10 s before it to
 * 120 s after. onCreate resolves the camera and device from the intent and finishes at once if
 * either lookup fails. startPlayback builds a fresh RemotePlayBackManager wired to this activity's
 * Handler, and RemotePlayBackHelper starts, pauses, resumes and stops it. Progress and results
 * come back as Messages to handleMessage, which moves playState and swaps the control sets through
 * showPlayingControls, showPausedControls and showPlayError. While playing, a one-second timer
 * polls stream flow, OSD time and record blinking. startPlayback ignores calls while a start is
 * running or playback is on, so callers run stopPlayback first whenever playState is not
 * PLAY_STATUS_STOP.
 */
package com.welrivik.xdenvision.remoteplayback;

import com.videogo.accountmgt.AccountManager;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceManager;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.videogo.accountmgt.UserInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.remoteplayback.RemoteFileTimeBar;
import com.videogo.remoteplayback.RemotePlayBackManager;
import com.videogo.remoteplayback.RemotePlayBackHelper;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.videogo.widget.HVScrollView;
import com.videogo.widget.TimeBarHorizontalScrollView;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.filesmgt.ImagesManagerActivity;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.message.MessageImageActivity;
import com.welrivik.xdenvision.remoteplayback.list.calendar.RemoteListCalendarActivity;
import com.welrivik.xdenvision.util.ActivityUtils;
import com.welrivik.xdenvision.util.RotateViewUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the Handler callback for messages from the playback task, as the surface callback that
 * hands the drawing surface to the task, and as the listener for clicks, surface touches and the
 * time bar.
 */
public class RemotePlayBackActivity extends RootActivity implements Handler.Callback,
        SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener, TimeBarHorizontalScrollView.TimeBarListener {

    /**
     * Runs the flip between a record button and its stop-record twin, in both directions, when
     * recording starts or stops.
     */
    private RotateViewUtil rotateViewUtil = null;
    private static final String TAG = "RemotePlayBackActivity";
    /**
     * playState always holds one of these six values. startPlayback treats PLAY_STATUS_PALYING and
     * PLAY_STATUS_PLAY as busy, and resumes instead of rebuilding the task for PLAY_STATUS_PAUSE
     * and PLAY_STATUS_SCREEN_OFF.
     */
    private static final int PLAY_STATUS_NONE = 0;// 未播放状态
    private static final int PLAY_STATUS_PALYING = 1;// 正在开启播放
    private static final int PLAY_STATUS_STOP = 2;// 停止状态
    private static final int PLAY_STATUS_PLAY = 3;// 播放成功状态
    private static final int PLAY_STATUS_PAUSE = 4;// 暂停状态
    private static final int PLAY_STATUS_SCREEN_OFF = 5;// 息屏状态
    /**
     * A Message.what value of its own, kept apart from the 201 to 216 codes that handleMessage
     * also dispatches on.
     */
    private static final int STATUS_SHOW_CONTROLBAR = 100;// 更新控制条状态
    private static final long POLL_INTERVAL = 1000;// handler消息轮询时间
    /**
     * Compared against captureState, not playState. updateCapturePosition hides the thumbnail once
     * captureState is at least 4, so code sets captureState to 4 to force the hide and to 0 to
     * keep the thumbnail up.
     */
    private static final int CAPTURE_SHOW_COMPLETED = 4;// 隐藏截图消息
    /**
     * Record outcome codes read by handleMessage. On success the message's obj must be the record
     * file path as a String.
     */
    private static final int START_RECORD_SUCCESS = 209;// 开始录像成功
    private static final int RECORD_FAIL = 210;// 录像失败

    /**
     * One-shot timer armed by scheduleAlarmTimer after a successful start. cancelAlarmTimers
     * clears both fields.
     */
    private Timer alarmTimer = null;
    private TimerTask alarmTimerTask = null;

    /**
     * Non-null exactly while a recording is running. It is set from START_RECORD_SUCCESS and
     * cleared at the end of stopRecord, and every record button checks it to choose start or stop.
     */
    String recordFilePath = null;
    String pendingRecordPath = null;
    /**
     * Reset to 0 when recording starts. The tick shows it as mm:ss after taking it modulo 3600.
     */
    int recordSeconds = 0;

    /**
     * Holds the Long that arrives as msg.obj with code 211.
     */
    private long searchTimestamp = 0;
    /**
     * Replaced by a new instance on every fresh start and kept across pause or screen-off so the
     * same session can resume. It stays set after stopPlayback.
     */
    RemotePlayBackManager playbackTask = null;
    /**
     * Shared helper that runs start, stop, pause, resume, capture and record on playbackTask.
     */
    private RemotePlayBackHelper playbackManager = null;
    private com.videogo.util.ClickSoundPlayer fileManager = null;
    /**
     * Shared settings: sound on/off, flow warning limit, screen size and status bar height.
     */
    private com.videogo.util.LocalInfo playSettings = null;

    int playState = PLAY_STATUS_NONE;
    // True if playback was stopped in onStop and has to restart on resume.
    private boolean pendingResume = false;
    /**
     * Non-null while the mobile-data warning is up. The tick builds a new one only when this is
     * null and clears it when the countdown ends.
     */
    AlertDialog netWarnDialog = null;
    AlertDialog passwordDialog = null;

    /**
     * Both are filled in onCreate, which finishes the activity if either is null, so the rest of
     * the class reads them without null checks.
     */
    CameraInfoEx cameraInfo = null;
    DeviceInfoEx deviceInfo = null;
    /**
     * Starts as portrait and is updated only in onConfigurationChanged. Most layout choices branch
     * on it together with alarmTime.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    Rect playRect = null;

    /**
     * Overlay for the play-time limit prompt. It is given the same size as the surface in
     * updateVideoLayout.
     */
    LinearLayout limitLayout;
    TextView limitTitle;
    private Button limitButton;

    private RelativeLayout rootLayout = null;// 根view

    private LinearLayout loadingLayout = null;// 加载布局
    private LinearLayout loadingProgressLayout = null;// loading布局
    TextView loadingText = null;// loading值显示
    private TextView tipText = null;// 提示view
    private ImageButton replayButton = null;// 重新播放按钮
    ImageButton loadingPlayButton = null;// loading时显示的播放按钮
    /**
     * In portrait, and in landscape alarm mode, this bar holds play and sound. Landscape time-bar
     * mode uses fullOperateBar instead.
     */
    RelativeLayout controlLayout = null;// 半屏时控制条

    private ImageButton playButton = null;
    private ImageButton soundButton = null;
    private TextView flowText = null;
    /**
     * In alarm mode the seek layout with begin and end times and this thin bar take turns: the
     * layout when the controls are shown, the bar when they are hidden.
     */
    LinearLayout progressLayout = null;
    private TextView beginTimeText = null;
    private TextView endTimeText = null;
    private SeekBar progressSeekBar = null;
    ProgressBar progressBar = null;// 显示进度条，播放时显示
    RelativeLayout captureLayout = null;
    private RelativeLayout.LayoutParams captureLayoutParams = null;

    private ImageView captureImage = null;
    private ImageView captureWatermark = null;
    /**
     * Written as 0 to keep the thumbnail and as 4 to hide it on the next updateCapturePosition
     * call.
     */
    int captureState = 0;// 截图状态
    private LinearLayout recordLayout = null;// 录像显示布局
    private ImageView recordImage = null;// 录像状态显示
    private TextView recordTimeText = null;// 录像时间显示
    private LinearLayout operateBar = null;// 半屏时操作条

    /**
     * Capture and record come in three sets: the portrait operate bar, the small buttons used in
     * landscape alarm mode, and the full buttons used in landscape time-bar mode. Each record set
     * pairs a start and a stop button inside a container that is flipped.
     */
    private ImageButton previousButton = null;// 抓拍按钮
    private ImageButton videoButton = null;// 录像按钮
    private ImageButton videoStartButton = null;// 停止录像按钮
    private View videoContainer = null;
    private ImageButton smallVideoButton = null;// 小录像按钮
    private ImageButton smallVideoStartButton = null;// 小停止录像按钮
    private View smallVideoContainer = null;
    private ImageButton smallPreviousButton = null;// 小抓拍按钮

    RelativeLayout fullOperateBar = null;// 全屏时操作条
    private ImageButton fullPlayButton = null;// 暂停按钮
    private ImageButton fullSoundButton = null;// 静音按钮
    private ImageButton fullPreviousButton = null;// 全屏抓拍按钮
    private ImageButton fullVideoButton = null;// 全屏视频按钮
    private ImageButton fullVideoStartButton = null;// 全屏停止录像
    private View fullVideoContainer = null;
    private ImageButton fullDownButton = null;// 展开按钮，显示时间

    private LinearLayout fullFlowLayout = null;// 全屏流量显示
    private TextView fullRateText = null;// 全屏码流显示
    private TextView fullFlowText = null;// 全屏流量显示
    /**
     * Visible only while zoomed in. toggleControlBars does nothing while it shows, and
     * updateVideoLayout hides it.
     */
    TextView ratioText = null;// 比率显示
    /**
     * Used only in time-bar mode. In landscape the full down button shows and hides it.
     */
    private RelativeLayout timeBarLayout = null;// 时间条布局
    private TimeBarHorizontalScrollView timeBar = null;
    private RemoteFileTimeBar fileTimeBar = null;// 时间刻度条
    private TextView timeText = null;// 时间显示
    private TitleBar titleBar = null;

    private SurfaceView surfaceView = null;

    private HVScrollView hvScrollView;

    /**
     * Built in onCreate with this activity as callback, so every message, the timer-driven tick
     * included, is handled on the main thread.
     */
    private Handler handler = null;
    /**
     * Ratio taken from the arg2 / arg1 of a play message. It falls back to 0.5625 (9/16) when arg1
     * is 0 on a successful start. updateVideoLayout caps it at 0.75.
     */
    private float aspectRatio = 0.5625f;
    /**
     * Byte total at the previous flow display. The next display subtracts it to get the rate for
     * one poll interval.
     */
    private long lastFlowBytes = 0;
    /**
     * Bytes of earlier sessions, added up by stopPlayback. The tick adds the live session's count
     * to it.
     */
    private long totalFlowBytes = 0;
    /**
     * Megabyte threshold for the next mobile-data warning. It grows by one flow limit each time it
     * is passed and is reset to one limit by stopPlayback.
     */
    private int flowLimitStep = 0;
    private SurfaceHolder surfaceHolder = null;
    private ScreenStateReceiver screenReceiver = null;
    private Timer playTimer = null;
    private TimerTask playTimerTask = null;
    /**
     * Set once a key arrives back from request 35. It hides the forget-password link and changes
     * the title and first line of the next password dialog.
     */
    private boolean passwordUnlocked = false;

    /**
     * Acts only on screen-off and only when not stopped. A playing session is paused and marked
     * PLAY_STATUS_SCREEN_OFF, so the next startPlayback resumes it. A start in progress, a paused
     * session or one already screen-off is stopped outright.
     */
    private final class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (playState != PLAY_STATUS_STOP) {
                    if (playState == PLAY_STATUS_PLAY) {
                        LogUtil.debugLog(TAG, "screenPauseRemotePlayBack");
                        playState = PLAY_STATUS_SCREEN_OFF;
                        if (playbackTask != null) {
                            // The recording is ended before pausing, the same order as in
                            // pausePlayback.
                            stopRecord();// 先停止录像
                            playbackManager.pauseRemotePlayBack(playbackTask);
                        }
                    } else {
                        stopPlayback();
                    }
                    // Stops the poll timer and shows the play icon, whichever branch ran.
                    showPausedControls();
                }
            }
        }
    }

    /**
     * Clears the warning dialog field for helper classes outside the activity. It returns null in
     * every case.
     */
    static AlertDialog clearNetWarnDialog(RemotePlayBackActivity activity) {
        activity.netWarnDialog = null;
        return null;
    }

    /**
     * Opens the calendar with request code 0. onActivityResult reads the picked date from its
     * "click_date" extra. It reads selectedDate, which onCreate sets only in time-bar mode.
     */
    static void openRemoteListCalendar(RemotePlayBackActivity activity) {
        Intent intent = new Intent(activity, RemoteListCalendarActivity.class);
        intent.putExtra("deviceSerial", activity.cameraInfo.getDeviceSerial());
        intent.putExtra("channelNo", activity.cameraInfo.getChannelNo());
        intent.putExtra("queryDate", activity.selectedDate.getTime());
        activity.startActivityForResult(intent, 0);
    }

    static void dismissActivityDialog(RemotePlayBackActivity activity, AlertDialog dialog) {
        activity.dismissAlertDialog(dialog);
    }

    // Shows or hides the control bars when the playback view is tapped.
    static void toggleControlBars(RemotePlayBackActivity activity) {
        // Taps do nothing while zoomed. In landscape time-bar mode only the full bar toggles; in
        // portrait or alarm mode controlLayout toggles. Showing a bar resets idleCounter, so the
        // auto-hide in the tick starts its count of 5 again.
        if (activity.ratioText.getVisibility() != View.VISIBLE) {
            if (activity.orientation != Configuration.ORIENTATION_PORTRAIT && activity.alarmTime == null) {
                if (activity.fullOperateBar.getVisibility() == View.VISIBLE) {
                    activity.fullOperateBar.setVisibility(View.GONE);
                } else {
                    activity.fullOperateBar.setVisibility(View.VISIBLE);
                    activity.idleCounter = 0;
                }
            } else {
                if (activity.controlLayout.getVisibility() == View.VISIBLE) {
                    activity.controlLayout.setVisibility(View.GONE);
                    // Hiding the controls in alarm mode trades the seek layout for the thin
                    // progress bar.
                    if (activity.alarmTime != null) {
                        activity.progressLayout.setVisibility(View.GONE);
                        activity.progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.controlLayout.setVisibility(View.VISIBLE);
                    if (activity.alarmTime != null) {
                        // With the controls shown, the seek layout appears only while playing;
                        // otherwise neither seek view is shown.
                        if (activity.playState != PLAY_STATUS_PLAY) {
                            activity.progressLayout.setVisibility(View.GONE);
                        } else {
                            activity.progressLayout.setVisibility(View.VISIBLE);
                        }
                        activity.progressBar.setVisibility(View.GONE);
                    }
                    activity.idleCounter = 0;
                }
                // The alarm seek layout's bottom margin depends on whether controlLayout is
                // visible, so it is placed again after every toggle.
                activity.updateTimeBarPosition();
            }
        }
    }

    static AlertDialog clearPasswordDialog(RemotePlayBackActivity activity) {
        activity.passwordDialog = null;
        return null;
    }

    // Shows the play time limit prompt and starts its countdown.
    static void showLimitCountdown(RemotePlayBackActivity activity) {
        // Any earlier countdown is cancelled first so only one task ticks. The task runs at once
        // and then every 1000 ms.
        activity.cancelLimitTimers();
        activity.limitCountdown = 5;
        activity.limitLayout.setVisibility(View.VISIBLE);
        // deviceInfo.getStreamStopTimeMs() / 1000 is divided by 60 for the prompt. For example, 300 shows 5, followed by
        // "(5)".
        activity.limitTitle.setText(activity.getString(R.string.limit_prompt,
                Integer.valueOf(activity.deviceInfo.getStreamStopTimeMs() / 1000 / 60)) + "(" + activity.limitCountdown + ")");
        activity.limitTimer = new Timer();
        activity.limitTimerTask = new LimitCountdownTask(activity);
        activity.limitTimer.schedule(activity.limitTimerTask, 0L, 1000L);
    }

    // Applies a zoom scale to the playback view.
    static void applyScale(RemotePlayBackActivity activity, float newScale, CustomRect oRect, CustomRect curRect) {
        // Scale 1 turns zoom off: the label is hidden and the display region cleared, unless it
        // was already 1. The same non-1 scale again only moves the region, as when panning. A new
        // scale shows the label and hides every control bar. Region errors are logged and
        // otherwise ignored.
        if (newScale == 1.0F) {
            if (activity.scale == newScale) {
                return;
            }
            activity.ratioText.setVisibility(View.GONE);
            try {
                activity.playbackTask.setDisplayRegion(false, null, null);
            } catch (com.videogo.exception.VideoGoException e) {
                e.printStackTrace();
            }
        } else {
            if (activity.scale == newScale) {
                try {
                    activity.playbackTask.setDisplayRegion(true, oRect, curRect);
                    return;
                } catch (com.videogo.exception.VideoGoException e) {
                    e.printStackTrace();
                    return;
                }
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.ratioText.getLayoutParams();
            // The label sits 10 dp from the top-left in portrait and 70 dp in, 20 dp down in
            // landscape, clear of the landscape bars.
            if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.setMargins(Utils.dip2px(activity, 10.0F), Utils.dip2px(activity, 10.0F), 0, 0);
            } else {
                layoutParams.setMargins(Utils.dip2px(activity, 70.0F), Utils.dip2px(activity, 20.0F), 0, 0);
            }
            activity.ratioText.setLayoutParams(layoutParams);
            // The label keeps at most three characters of the float text. For example 2.5 gives
            // "2.5X", 1.3333 gives "1.3X" and 2.0 gives "2.0X".
            String scaleString = String.valueOf(newScale);
            activity.ratioText.setText(scaleString.subSequence(0, Math.min(3, scaleString.length())) + "X");
            activity.ratioText.setVisibility(View.VISIBLE);
            activity.controlLayout.setVisibility(View.GONE);
            if (activity.alarmTime != null) {
                activity.progressLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.fullOperateBar.setVisibility(View.GONE);
            try {
                activity.playbackTask.setDisplayRegion(true, oRect, curRect);
            } catch (com.videogo.exception.VideoGoException e) {
                e.printStackTrace();
            }
        }
        // Only reached when the scale really changed or went back to 1. Equal non-1 scales
        // returned above with nothing to store.
        activity.scale = newScale;
    }

    /**
     * Restarts playback on return. Unless cameraInfo.isOnline() is true, the device state is checked
     * first; when Utils.isEmpty(deviceInfo.getBelongSerial()) holds, playback stops with the offline message and
     * nothing restarts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onStop hid the surface, so it is shown again before any restart.
        surfaceView.setVisibility(View.VISIBLE);
        if (!cameraInfo.isOnline()) {
            com.videogo.restful.AbstractApiClient.getInstance();
            if (Utils.isEmpty(deviceInfo.getBelongSerial())) {
                if (playState != PLAY_STATUS_STOP) {
                    stopPlayback();
                }
                showPlayError(getString(R.string.camera_not_online));
                pendingResume = false;
                return;
            }
        }
        // A first start (NONE) or a screen-off session always goes to startPlayback, and for
        // screen-off that resumes the kept task. Any other state restarts only if onStop stopped
        // it, and it restarts at the position from getPlaybackTime.
        if (playState != PLAY_STATUS_NONE && playState != PLAY_STATUS_SCREEN_OFF) {
            if (pendingResume) {
                if (playState != PLAY_STATUS_STOP) {
                    stopPlayback();
                }
                startPlayback((String) null, getPlaybackTime());
            }
        } else {
            startPlayback((String) null, getPlaybackTime());
        }
        // Cleared on every path so a later resume without an onStop stop does not restart
        // playback.
        pendingResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any state but stopped is stopped here, and pendingResume tells onResume to start it
        // again.
        if (playState != PLAY_STATUS_STOP) {
            pendingResume = true;
            stopPlayback();
            showPausedControls();
        }
        surfaceView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timer pairs are cancelled so no task fires on a destroyed activity.
        cancelAlarmTimers();
        cancelLimitTimers();
        // screenReceiver is null when onCreate finished early, before registering it.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        HikStat.onEvent(this, com.videogo.stat.HikAction.RRP_screenRotate);
        // The new orientation is stored before updateVideoLayout, which sizes the video from it.
        // The surface is hidden around the resize.
        orientation = newConfig.orientation;
        surfaceView.setVisibility(View.INVISIBLE);
        updateVideoLayout();
        surfaceView.setVisibility(View.VISIBLE);
        fileTimeBar.relayout();
        // Portrait shows the title and operate bar, hides the small landscape buttons, and copies
        // the record state onto the portrait pair.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.common_bg));
            titleBar.setVisibility(View.VISIBLE);
            operateBar.setVisibility(View.VISIBLE);
            fullOperateBar.setVisibility(View.GONE);
            controlLayout.setVisibility(View.VISIBLE);
            if (alarmTime != null) {
                if (playState != PLAY_STATUS_PLAY) {
                    progressLayout.setVisibility(View.GONE);
                } else {
                    progressLayout.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
            }
            smallPreviousButton.setVisibility(View.GONE);
            smallVideoContainer.setVisibility(View.GONE);
            // Only in time-bar mode: the time bar is shown over a transparent background, since
            // portrait always shows it.
            if (alarmTime == null) {
                timeBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                timeBarLayout.setVisibility(View.VISIBLE);
            }
            if (recordFilePath != null) {
                videoButton.setVisibility(View.GONE);
                videoStartButton.setVisibility(View.VISIBLE);
            } else {
                videoButton.setVisibility(View.VISIBLE);
                videoStartButton.setVisibility(View.GONE);
            }
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.black_bg));
            titleBar.setVisibility(View.GONE);
            operateBar.setVisibility(View.GONE);
            // Landscape time-bar mode starts with every bar hidden until a tap. The time bar is
            // collapsed, with the down button and 5 dp padding matching the collapsed state of the
            // full down button in onClick.
            if (alarmTime == null) {
                fullOperateBar.setVisibility(View.GONE);
                controlLayout.setVisibility(View.GONE);
                timeBarLayout.setBackgroundColor(getResources().getColor(R.color.play_translucent_bg));
                timeBarLayout.setVisibility(View.GONE);
                fullDownButton.setBackgroundResource(R.drawable.palyback_full_up);
                fullOperateBar.setPadding(0, 0, 0, Utils.dip2px(this, 5.0F));
            } else {
                // Landscape alarm mode keeps controlLayout up with the seek layout and the small
                // capture and record buttons.
                controlLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                smallPreviousButton.setVisibility(View.VISIBLE);
                smallVideoContainer.setVisibility(View.VISIBLE);
            }
            // The record state is copied onto the stop or start button of the set now in use.
            if (recordFilePath != null) {
                if (alarmTime != null) {
                    smallVideoButton.setVisibility(View.GONE);
                    smallVideoStartButton.setVisibility(View.VISIBLE);
                } else {
                    fullVideoButton.setVisibility(View.GONE);
                    fullVideoStartButton.setVisibility(View.VISIBLE);
                }
            } else if (alarmTime != null) {
                smallVideoButton.setVisibility(View.VISIBLE);
                smallVideoStartButton.setVisibility(View.GONE);
            } else {
                fullVideoButton.setVisibility(View.VISIBLE);
                fullVideoStartButton.setVisibility(View.GONE);
            }
        }
        // The thumbnail margin and the seek layout or time bar offset both depend on the new
        // layout, so both are refreshed.
        updateCapturePosition();
        updateTimeBarPosition();
        // The framework call comes after all views have been arranged.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case returns false in the end, on early returns too, so the return value carries no
        // meaning here.
        switch (msg.what) {
            case STATUS_SHOW_CONTROLBAR:
                // Ticks that land after finish() are ignored.
                if (!isFinishing()) {
                    // 如果超过5次没触屏，就把控制条隐藏起来
                    if (idleCounter == 5) {
                        // Reaching 5 hides controlLayout, the full bar and, in alarm mode, the
                        // seek layout in favour of the thin bar. Taps and button presses set
                        // idleCounter back to 0.
                        idleCounter = 0;
                        controlLayout.setVisibility(View.GONE);
                        if (alarmTime != null) {
                            progressLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        fullOperateBar.setVisibility(View.GONE);
                        updateTimeBarPosition();
                    }

                    // Runs every tick so the thumbnail follows the bars and disappears once
                    // captureState reaches 4.
                    updateCapturePosition();

                    if (recordFilePath != null) {
                        // The record dot blinks by flipping visibility once per tick.
                        if (recordImage.getVisibility() == View.VISIBLE) {
                            recordImage.setVisibility(View.INVISIBLE);
                        } else
                            recordImage.setVisibility(View.VISIBLE);

                        // 显示录像时间
                        int recordTime = recordSeconds % 3600;
                        // For example recordSeconds 3725 gives 3725 % 3600 = 125, which is 2 min 5
                        // s and shows "02:05".
                        int recordMin = recordTime / 60;
                        int recordSec = recordTime % 60;
                        String timeString = String.format("%02d:%02d", recordMin, recordSec);
                        recordTimeText.setText(timeString);
                    }

                    if (playbackTask != null) {
                        // Flow is read and the warning checked only while the flow text is
                        // visible, and showPlayingControls makes it visible.
                        if (flowText.getVisibility() == View.VISIBLE) {

                            long lFlow = playbackTask.getStreamFlow();
                            // The shown flow adds earlier sessions' bytes, and updateFlowDisplay
                            // works out the rate against lastFlowBytes.
                            updateFlowDisplay(lFlow + totalFlowBytes);
                            if (com.videogo.main.VideoGoAppEx.isMobileNetwork(this)) {
                                long lShowFlow = lFlow + totalFlowBytes;
                                float curFlow;

                                // Both branches give megabytes. 1.5 GiB gives 1.5 × 1024 = 1536.0,
                                // and 52 428 800 bytes gives 50.0.
                                if (lShowFlow >= (1024 * 1024 * 1024)) {
                                    curFlow = (lShowFlow / (1024.0f * 1024.0f * 1024.0f)) * 1024.0f;
                                } else {
                                    curFlow = (float) lShowFlow / (1024.0f * 1024.0f);
                                }

                                // Each time the total passes a step, the step grows by
                                // playSettings.getFlowLimit(). The warning therefore fires once per step and
                                // not on every tick. It is skipped when deviceInfo.getNetType() is 3.
                                if (playSettings.isFlowLimitEnabled() && curFlow > flowLimitStep
                                        && deviceInfo.getNetType() != 3) {
                                    flowLimitStep += playSettings.getFlowLimit();
                                    if (netWarnDialog == null) {
                                        // Each new warning dialog starts its countdown from 10.
                                        stopCountdown = 10;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                RemotePlayBackActivity.this);
                                        builder.setMessage(R.string.realplay_net_warn);
                                        builder.setPositiveButton(R.string.realplay_stop,
                                                new ConfirmDialogClickListener(this));
                                        builder.setNegativeButton(R.string.realplay_continue,
                                                new DialogDismissClickListener(this));
                                        if (!isFinishing()) {
                                            netWarnDialog = builder.show();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // When the countdown reaches 0 the dialog is dismissed and playback stopped.
                    // Until then the message is rebuilt with the seconds left.
                    if (netWarnDialog != null && netWarnDialog.isShowing()) {
                        if (stopCountdown == 0) {
                            dismissAlertDialog(netWarnDialog);
                            netWarnDialog = null;
                            if (playState != PLAY_STATUS_STOP) {
                                stopPlayback();
                                showPausedControls();
                            }
                        } else {
                            netWarnDialog.setMessage(getString(R.string.realplay_net_warn)
                                    + getString(R.string.stop_in_seconds, stopCountdown));
                        }
                    }

                    // The OSD time of the stream drives the position shown on both the seek bar
                    // and the time bar.
                    Calendar osdTime = playbackTask.getOSDTime();
                    if (osdTime != null) {
                        playTimeMillis = osdTime.getTimeInMillis();
                        if (alarmTime != null) {
                            // Progress counts whole seconds from the window start. For example OSD
                            // 45 000 ms after alarmTime sets 45.
                            progressBar.setProgress((int) (playTimeMillis - alarmTime
                                    .getTimeInMillis()) / 1000);
                            progressSeekBar.setProgress((int) (playTimeMillis - alarmTime
                                    .getTimeInMillis()) / 1000);
                            // Playback ends once the OSD time is less than one second from the
                            // window end. With a 130 s window that is any OSD time past 129 s.
                            if (playTimeMillis + 1000 > alarmEndTime.getTimeInMillis()) {
                                onPlayFinished();
                            }
                        } else {
                            // Time-bar mode turns the OSD time into a scroll offset for the
                            // current bar width and orientation, then moves the bar and the
                            // HH:mm:ss label.
                            float offPos = playbackTask.getFileSearch().getScrollForTime(playTimeMillis,
                                    orientation, (int) fileTimeBar.getBarWidth());
                            timeBar.smoothScrollTo((int) offPos, 0);
                            SimpleDateFormat format = new SimpleDateFormat(
                                    "HH:mm:ss");
                            timeText.setText(format.format(playTimeMillis));
                        }
                    }

                }
                break;

            case 201:
                // Code 201 ends the session through the same path as reaching the alarm window
                // end.
                onPlayFinished();
                break;

            case 202: {
                // msg.obj must be the saved picture's path. An empty path shows nothing.
                String capturePath = (String) msg.obj;
                if (!TextUtils.isEmpty(capturePath)) {
                    fileManager.play(com.videogo.util.ClickSoundPlayer.CAPTURE);
                    captureLayout.setVisibility(View.VISIBLE);
                    // captureState 0 keeps the new thumbnail until something sets it to 4. An
                    // OutOfMemoryError while decoding is logged and the frame still shows.
                    captureState = 0;
                    try {
                        captureImage.setImageURI(Uri.parse(capturePath));
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    updateCapturePosition();
                }
                break;
            }

            case 203:
                showToast(R.string.remoteplayback_capture_fail);
                break;

            case 204:
                // Code 204 marks the start as successful. It sets the aspect ratio from arg2 /
                // arg1, relayouts, turns on the playing controls, applies the sound setting and
                // arms the limit timer.
                HikStat.logEvent(6002, 1, System.currentTimeMillis(), 0);
                LogUtil.debugLog(TAG, "handlePlaySuccess:" + msg.arg1);
                playState = PLAY_STATUS_PLAY;
                // A zero arg1 would divide by zero, so the 9/16 default is used instead.
                if (msg.arg1 != 0)
                    aspectRatio = (float) msg.arg2 / (float) msg.arg1;
                else
                    aspectRatio = 0.5625f;
                updateVideoLayout();
                showPlayingControls();
                if (playbackTask != null) {
                    if (playSettings.isSoundOn()) {
                        playbackTask.openSound();
                    } else {
                        playbackTask.closeSound();
                    }
                }
                // Arms the one-shot limit timer; scheduleAlarmTimer itself decides whether this
                // device needs one.
                scheduleAlarmTimer(deviceInfo);
                break;

            case 205: {
                // Code 205 stops playback first and then maps the error code to an action. Login,
                // hardware verification and password codes leave the activity or open a dialog and
                // return without an error text; the rest show a message, and unknown codes append
                // the number.
                int errorCode = msg.arg1;
                int secode = msg.arg2;
                LogUtil.debugLog(TAG, "handlePlayFail:" + errorCode);
                stopPlayback();
                String errorString;
                switch (errorCode) {
                    case 99997:
                        ActivityUtils.routeToLogin(this);
                        return false;
                    case 102003:
                    case 340404:
                    case 380121:
                        errorString = getString(R.string.realplay_fail_device_not_exist);
                        break;
                    case 102004:
                        errorString = getString(R.string.realplay_fail_connect_device);
                        break;
                    case 106002:
                    case 380128:
                        ActivityUtils.startVerifyHardwareActivity(this, null);
                        return false;
                    case 330001:
                    case 330002:
                        showPasswordDialog(R.string.realplay_password_error_title,
                                R.string.realplay_password_error_message3,
                                R.string.realplay_password_error_message1);
                        return false;
                    case 330005:
                    case 330426:
                    case 340005:
                    case 340410:
                    case 380045:
                        errorString = getString(R.string.remoteplayback_over_link);
                        break;
                    case 330007:
                        errorString = getString(R.string.remoteplayback_connect_device_error);
                        break;
                    case 330409:
                    case 340409:
                        errorString = getString(R.string.realplay_set_fail_status);
                        break;
                    case 380209:
                        errorString = getString(R.string.remoteplayback_connect_server_error);
                        break;
                    case 400003:
                        errorString = getString(R.string.camera_not_online);
                        break;
                    default:
                        errorString = getString(R.string.remoteplayback_fail)
                                + errorCode;
                        break;
                }
                showPlayError(errorString);
                // For the listed codes a device info refresh thread starts after the error text is
                // shown.
                if (errorCode == 381102 || errorCode == 102003 || errorCode == 340404
                        || errorCode == 380121 || errorCode == 380045 || errorCode == 340015) {
                    startBackgroundThread();
                }
                break;
            }

            case 206:
                // Code 206 updates the ratio only when arg1 is not zero; otherwise the previous
                // ratio is kept before the relayout.
                if (msg.arg1 != 0)
                    aspectRatio = (float) msg.arg2 / (float) msg.arg1;
                updateVideoLayout();
                break;

            // When cameraInfo.isShared() is true, the encrypt-password error text is shown; otherwise the
            // encrypt title with its own message.
            case 207:
                if (cameraInfo != null
                        && cameraInfo.isShared()) {
                    showEncryptPasswordError();
                } else {
                    showPasswordDialog(R.string.realplay_encrypt_password_error_title,
                            R.string.realplay_encrypt_password_error_message, 0);
                }
                break;

            case 208:
                // Shared cameras get the encrypt-password text. Other cameras get a message chosen
                // by whether getDeviceType() is 9.
                if (cameraInfo != null
                        && cameraInfo.isShared()) {
                    showEncryptPasswordError();
                } else {
                    showPasswordDialog(
                            R.string.realplay_password_error_title,
                            deviceInfo.getDeviceType() == 9 ? R.string.remoteplayback_password_n1_or_r1
                                    : R.string.realplay_password_error_message3,
                            R.string.realplay_password_error_message1);
                }
                break;

            case START_RECORD_SUCCESS: {
                // In portrait the portrait pair is flipped and the landscape pair for the current
                // mode is simply swapped. In landscape the pair for the current mode is flipped
                // and the portrait pair swapped. During a resume-pending phase every pair is
                // swapped without animation.
                String path = (String) msg.obj;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!pendingResume) {
                        rotateViewUtil.startFlip(videoContainer, videoButton, videoStartButton);
                    } else {
                        videoButton.setVisibility(View.GONE);
                        videoStartButton.setVisibility(View.VISIBLE);
                    }
                    if (alarmTime != null) {
                        smallVideoButton.setVisibility(View.GONE);
                        smallVideoStartButton.setVisibility(View.VISIBLE);
                    } else {
                        fullVideoButton.setVisibility(View.GONE);
                        fullVideoStartButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (alarmTime != null) {
                        if (!pendingResume) {
                            rotateViewUtil.startFlip(smallVideoContainer, smallVideoButton, smallVideoStartButton);
                        } else {
                            smallVideoButton.setVisibility(View.GONE);
                            smallVideoStartButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!pendingResume) {
                            rotateViewUtil.startFlip(fullVideoContainer, fullVideoButton, fullVideoStartButton);
                        } else {
                            fullVideoButton.setVisibility(View.GONE);
                            fullVideoStartButton.setVisibility(View.VISIBLE);
                        }
                    }
                    videoButton.setVisibility(View.GONE);
                    videoStartButton.setVisibility(View.VISIBLE);
                }
                // The path is stored only after the buttons switch, so a stop tap can reach
                // stopRecord only once the UI shows recording.
                recordFilePath = path;
                recordLayout.setVisibility(View.VISIBLE);
                recordTimeText.setText("00:00");
                recordSeconds = 0;
                break;
            }

            case RECORD_FAIL:
                // The fail toast shows msg.arg1. Any recording still marked as running is ended,
                // which resets its buttons.
                showToastWithCount(R.string.remoteplayback_record_fail, msg.arg1);
                if (recordFilePath != null) {
                    stopRecord();
                }
                break;

            case 211:
                // Code 211 moves loading to 20%, and only in alarm mode does it fit the window to
                // the found file.
                showLoadingPercent(20);

                if (alarmTime != null) {
                    // The begin text's tag marks the window as already fitted, so later 211
                    // messages don't shrink it again. The window becomes the overlap of alarm
                    // window and file: for example a window 10:00:00–10:02:10 and a file
                    // 10:00:30–10:05:00 give 10:00:30–10:02:10 and a maximum of 100.
                    if (beginTimeText.getTag() == null) {
                        Calendar c = playbackTask.getPlayBackFile().getStartTime();
                        Calendar b = alarmTime
                                .getTimeInMillis() > c.getTimeInMillis() ? alarmTime
                                : c;
                        alarmTime = b;
                        c = playbackTask.getPlayBackFile().getEndTime();
                        b = alarmEndTime.getTimeInMillis() < c.getTimeInMillis() ? alarmEndTime
                                : c;
                        alarmEndTime = b;
                        SimpleDateFormat fomat = new SimpleDateFormat(
                                "HH:mm:ss");

                        beginTimeText.setText(fomat.format(alarmTime
                                .getTimeInMillis()));
                        endTimeText.setText(fomat.format(alarmEndTime
                                .getTimeInMillis()));
                        int timeDiff = (int) (alarmEndTime.getTimeInMillis() - alarmTime
                                .getTimeInMillis()) / 1000;
                        progressBar.setMax(timeDiff);
                        progressSeekBar.setMax(timeDiff);
                        beginTimeText.setTag(alarmTime);
                    }

                } else {
                    // Time-bar mode hands the search result to the bar so it can draw the found
                    // segments.
                    fileTimeBar.setSearchResult(playbackTask.getFileSearch());
                }

                // msg.obj must be a Long here or the cast throws.
                searchTimestamp = (Long) msg.obj;
                break;

            case 212: {
                // Code 212 follows the same pattern as 205: stop, then route to login, hardware
                // verification or the password dialog, or show a message. Unknown codes append the
                // number.
                int errorCode = msg.arg1;
                LogUtil.debugLog(TAG, "handleSearchFileFail:" + errorCode);
                stopPlayback();
                String error;
                switch (errorCode) {
                    case 99997:
                    case 380146:
                        ActivityUtils.routeToLogin(this);
                        return false;
                    case 106002:
                    case 380128:
                        ActivityUtils.startVerifyHardwareActivity(this, null);
                        return false;
                    case 330001:
                    case 330002:
                        showPasswordDialog(R.string.realplay_password_error_title,
                                R.string.realplay_password_error_message3,
                                R.string.realplay_password_error_message1);
                        return false;
                    case 350005:
                        error = getString(R.string.remoteplayback_norecordfile);
                        break;
                    case 380121:
                        error = getString(R.string.search_camera_not_online);
                        break;
                    default:
                        error = getString(R.string.remoteplayback_searchfile_fail_for_device)
                                + errorCode;
                        break;
                }
                showPlayError(error);
                // A smaller list of codes than in 205 starts the device info refresh.
                if (errorCode == 381102 || errorCode == 102003
                        || errorCode == 340404 || errorCode == 380121) {
                    startBackgroundThread();
                }
                break;
            }

            case 213:
                // Code 213 stops and shows a no-record text that differs between alarm and
                // time-bar mode.
                stopPlayback();
                if (alarmTime != null) {
                    showPlayError(getString(R.string.remoteplayback_norecordfile_alarm));
                } else {
                    showPlayError(getString(R.string.remoteplayback_norecordfile));
                }
                break;

            case 214:
                // Codes 214, 215 and 216 each move the loading percent one 20-point step further.
                showLoadingPercent(40);
                break;

            case 215:
                showLoadingPercent(60);
                break;

            case 216:
                HikStat.onEvent(this, com.videogo.stat.HikAction.RRP_play1);
                showLoadingPercent(80);
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Variant used for shared cameras. It has no second message line.
     */
    private void showEncryptPasswordError() {
        showPasswordDialog(R.string.realplay_encrypt_password_error_title,
                R.string.realplay_password_error_message4, 0);
    }

    /**
     * The thread is given this activity and started. handleMessage does not wait for it.
     */
    private void startBackgroundThread() {
        new DeviceInfoRefreshThread(this).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is passed to the live task and also kept, so a task built later in
        // startPlayback gets it.
        if (playbackTask != null) {
            playbackTask.setPlaySurface(holder);
        }
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The task is detached before the holder goes away, and a null holder is kept until the
        // next surfaceCreated.
        if (playbackTask != null) {
            playbackTask.setPlaySurface((SurfaceHolder) null);
        }
        surfaceHolder = null;
    }

    @Override
    public void onBackPressed() {
        // Stops any live session so it does not run on after finish.
        if (playState != PLAY_STATUS_STOP)
            stopPlayback();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the thumbnail opens the image manager with CLEAR_TOP and clears the
            // thumbnail and watermark.
            case R.id.remoteplayback_capture_rl:
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_PBACK_thumbnail);
                Intent picIntent = new Intent(this, ImagesManagerActivity.class);
                picIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(picIntent);

                captureLayout.setVisibility(View.GONE);
                captureImage.setImageURI(null);
                captureWatermark.setTag(null);
                captureWatermark.setVisibility(View.GONE);
                break;

            case R.id.limit_btn:
                // Dismissing the limit prompt stops its countdown and arms a fresh limit period.
                limitLayout.setVisibility(View.GONE);
                cancelLimitTimers();
                scheduleAlarmTimer(deviceInfo);
                break;

            case R.id.remoteplayback_replay_btn:
                // Replay passes a null time; in alarm mode startPlayback then starts from
                // alarmTime.
                if (playState != PLAY_STATUS_STOP) {
                    stopPlayback();
                }
                startPlayback((String) null, null);
                break;

            case R.id.remoteplayback_loading_play_btn:
                // Starts from the seek bar or time bar position that getPlaybackTime reads.
                startPlayback((String) null, getPlaybackTime());
                break;

            case R.id.remoteplayback_play_btn:
            case R.id.remoteplayback_full_play_btn:
                // While playing it pauses and keeps the task for resume. While a start is running
                // it stops and shows the loading play button. In any other state it starts, which
                // resumes a paused or screen-off session.
                if (playState == PLAY_STATUS_PALYING
                        || playState == PLAY_STATUS_PLAY) {
                    if (playState == PLAY_STATUS_PLAY) {
                        HikStat.onEvent(this, com.videogo.stat.HikAction.RRP_pause);
                        pausePlayback();
                    } else {
                        stopPlayback();
                        loadingPlayButton.setVisibility(View.VISIBLE);
                    }
                    showPausedControls();
                } else {
                    Calendar playTime = getPlaybackTime();
                    startPlayback((String) null, playTime);
                }
                break;

            case R.id.remoteplayback_sound_btn:
            case R.id.remoteplayback_full_sound_btn:
                // The choice is saved in playSettings so the next session uses it, applied to the
                // live task if there is one, and shown on both sound buttons.
                if (playSettings.isSoundOn()) {
                    playSettings.setSoundOn(false);
                    if (playbackTask != null) {
                        playbackTask.closeSound();
                    }
                    soundButton
                            .setBackgroundResource(R.drawable.remote_list_soundoff_btn_selector);
                    fullSoundButton
                            .setBackgroundResource(R.drawable.play_full_soundoff_btn_selector);
                } else {
                    playSettings.setSoundOn(true);
                    if (playbackTask != null) {
                        playbackTask.openSound();
                    }
                    soundButton
                            .setBackgroundResource(R.drawable.remote_list_soundon_btn_selector);
                    fullSoundButton
                            .setBackgroundResource(R.drawable.play_full_soundon_btn_selector);
                }

                break;

            case R.id.remoteplayback_small_previously_btn:
            case R.id.remoteplayback_previously_btn:
            case R.id.remoteplayback_full_previously_btn:
                HikStat.onEvent(this, com.videogo.stat.HikAction.RRP_snap);
                // Needs an SD card and at least 10 MiB (10 485 760 bytes) free. captureState 4
                // hides the old thumbnail before the capture, whose result comes back as code 202
                // or 203.
                idleCounter = 0;
                if (!SDCardUtil.isSDCardAvailable()) {
                    showToast(R.string.remoteplayback_SDCard_disable_use);
                    break;
                }
                if (SDCardUtil.getFreeSpace() < 10 * 1024 * 1024L) {
                    showToast(R.string.remoteplayback_capture_fail_for_memory);
                    break;
                }
                if (playbackTask != null) {
                    captureState = 4;
                    updateCapturePosition();
                    playbackManager.capturePicture(playbackTask);
                }
                break;

            case R.id.remoteplayback_small_video_btn:
            case R.id.remoteplayback_small_video_start_btn:
            case R.id.remoteplayback_video_btn:
            case R.id.remoteplayback_video_start_btn:
            case R.id.remoteplayback_full_video_btn:
            case R.id.remoteplayback_full_video_start_btn:
                // All six record buttons share this branch. recordFilePath chooses start or stop,
                // and a start is reported back as START_RECORD_SUCCESS or RECORD_FAIL.
                idleCounter = 0;
                if (recordFilePath == null) {
                    HikStat.onEvent(this, com.videogo.stat.HikAction.RRP_startRec);

                    // Error handling for no memory card.
                    if (!SDCardUtil.isSDCardAvailable()) {
                        showToast(R.string.remoteplayback_SDCard_disable_use);
                        break;
                    }

                    if (SDCardUtil.getFreeSpace() < (10 * 1024 * 1024L)) {
                        showToast(R.string.remoteplayback_record_fail_for_memory);
                        break;
                    }

                    if (playbackTask != null) {

                        // The old thumbnail is hidden first so the thumbnail of this recording can
                        // replace it on stop.
                        captureState = 4;
                        updateCapturePosition();

                        fileManager.play(com.videogo.util.ClickSoundPlayer.RECORD);
                        playbackManager.startRecord(playbackTask, getResources());
                    }
                } else {
                    HikStat.onEvent(this, com.videogo.stat.HikAction.RRP_stopRec);
                    stopRecord();
                }

                break;

            case R.id.remoteplayback_full_down_btn:
                // The bottom padding of the full bar follows the time bar: 92 dp lifts it above
                // the shown bar, 5 dp sits it at the bottom.
                if (timeBarLayout.getVisibility() == View.VISIBLE) {
                    timeBarLayout.setVisibility(View.GONE);
                    fullDownButton
                            .setBackgroundResource(R.drawable.palyback_full_up);
                    fullOperateBar.setPadding(0, 0, 0,
                            Utils.dip2px(this, 5.0F));
                } else {
                    timeBarLayout.setVisibility(View.VISIBLE);
                    fullDownButton
                            .setBackgroundResource(R.drawable.palyback_full_down);
                    fullOperateBar.setPadding(0, 0, 0,
                            Utils.dip2px(this, 92.0F));
                }

                // The thumbnail margin depends on the time bar being shown, so it is placed again.
                updateCapturePosition();
                break;

            default:
                break;
        }
    }

    private void stopRecord() {
        // Does nothing unless a recording runs. It plays the flips of START_RECORD_SUCCESS in
        // reverse, again without animation while a resume is pending.
        if (recordFilePath != null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!pendingResume) {
                    rotateViewUtil.startFlip(videoContainer, videoStartButton, videoButton);
                } else {
                    videoButton.setVisibility(View.VISIBLE);
                    videoStartButton.setVisibility(View.GONE);
                }
                if (alarmTime != null) {
                    smallVideoButton.setVisibility(View.VISIBLE);
                    smallVideoStartButton.setVisibility(View.GONE);
                } else {
                    fullVideoButton.setVisibility(View.VISIBLE);
                    fullVideoStartButton.setVisibility(View.GONE);
                }
            } else {
                if (alarmTime != null) {
                    if (!pendingResume) {
                        rotateViewUtil.startFlip(smallVideoContainer, smallVideoStartButton, smallVideoButton);
                    } else {
                        smallVideoButton.setVisibility(View.VISIBLE);
                        smallVideoStartButton.setVisibility(View.GONE);
                    }
                    smallVideoButton.setVisibility(View.VISIBLE);
                    smallVideoStartButton.setVisibility(View.GONE);
                } else {
                    if (!pendingResume) {
                        rotateViewUtil.startFlip(fullVideoContainer, fullVideoStartButton, fullVideoButton);
                    } else {
                        fullVideoButton.setVisibility(View.VISIBLE);
                        fullVideoStartButton.setVisibility(View.GONE);
                    }
                    videoButton.setVisibility(View.VISIBLE);
                    videoStartButton.setVisibility(View.GONE);
                }
            }

            // Plays the record sound and stops the recording, and only then shows the recording's
            // path on the thumbnail.
            fileManager.play(com.videogo.util.ClickSoundPlayer.RECORD);
            playbackManager.stopRecord(playbackTask);

            recordLayout.setVisibility(View.GONE);

            captureLayout.setVisibility(View.VISIBLE);
            captureState = 0;
            try {
                captureImage.setImageURI(Uri.parse(recordFilePath));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // The watermark tag is set before updateCapturePosition, which shows the watermark
            // once and clears the tag.
            captureWatermark.setTag(recordFilePath);

            // Cleared before the layout call, so the tick stops blinking and timing the recording.
            recordFilePath = null;
            updateCapturePosition();
        }
    }

    final void startPlayback(String captureIp, Calendar playbackTime) {
        // The limit overlay and both timers are cleared even when the call returns early below.
        limitLayout.setVisibility(View.GONE);
        cancelLimitTimers();
        cancelAlarmTimers();

        HikStat.logEvent(6002, 0, System.currentTimeMillis(), 0);

        LogUtil.debugLog(TAG, "startRemotePlayBack:" + playbackTime);
        // A second start while starting or playing is ignored. To restart at a new time, call
        // stopPlayback first.
        if (playState == PLAY_STATUS_PALYING || playState == PLAY_STATUS_PLAY) {
            return;
        }

        // With no network only the error text is shown, and playState stays as it was.
        if (!ConnectionDetector.isNetworkAvailable(RemotePlayBackActivity.this)) {
            showPlayError(getString(R.string.remoteplayback_searchfile_fail_for_network));
            return;
        } else {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            // Playback is refused when there is no user info, or its getUserType() is 2, while the device's
            // getIsEncrypt() is 1.
            boolean restricted = (userInfo == null)
                    || (userInfo.getUserType() == 2);
            if (restricted && deviceInfo.getIsEncrypt() == 1) {
                showPlayError(getString(R.string.realplay_play_fail_for_child_account));
                return;
            }

        }

        // A paused or screen-off session resumes on the existing task, with the current sound
        // setting. No new search is made and the play time is ignored.
        if (playbackTask != null && (playState == PLAY_STATUS_PAUSE || playState == PLAY_STATUS_SCREEN_OFF)) {
            LogUtil.debugLog(TAG, "resumeRemotePlayBack");
            playState = PLAY_STATUS_PLAY;
            if (playbackTask != null) {
                if (playSettings.isSoundOn()) {
                    playbackTask.openSound();
                } else {
                    playbackTask.closeSound();
                }
                playbackManager.resumeRemotePlayBack(playbackTask);
            }
            showPlayingControls();
            return;
        } else {
            // Set before the task is built, so a second call during loading returns early.
            playState = PLAY_STATUS_PALYING;
        }

        // The old search result is kept so the check below can reuse it for the same day.
        RemoteFileSearch oldTask = null;
        if (playbackTask != null) {
            oldTask = playbackTask.getFileSearch();
        }
        // The task's second constructor argument is 2 in alarm mode and 0 in time-bar mode.
        if (alarmTime != null) {
            playbackTask = new RemotePlayBackManager(RemotePlayBackActivity.this, 2);
        } else {
            playbackTask = new RemotePlayBackManager(RemotePlayBackActivity.this, 0);
        }
        playbackTask.setCameraInfo(cameraInfo);
        playbackTask.setHandler(handler);
        // surfaceHolder can still be null here. surfaceCreated then passes the holder to this task
        // later.
        playbackTask.setPlaySurface(surfaceHolder);
        // The search date is selectedDate in time-bar mode and alarmTime in alarm mode, since
        // onCreate sets exactly one of them.
        playbackTask.getFileSearch().setSearchTime((selectedDate != null) ? selectedDate : alarmTime, null);
        // The previous RemoteFileSearch is handed to the new task only when it reports isSearched() and its
        // getStartTime() time is within 1000 ms of the new one. The date is then applied again, because the
        // handed-over search replaces the one set just above.
        if (oldTask != null
                && oldTask.isSearched()
                && Math.abs(oldTask.getStartTime().getTimeInMillis()
                - playbackTask.getFileSearch().getStartTime().getTimeInMillis()) < 1000) {
            playbackTask.setFileSearch(oldTask);
            playbackTask.getFileSearch().setSearchTime((selectedDate != null) ? selectedDate : alarmTime, null);
        }
        // The bar draws the new or reused search; it gets the full result later with code 211.
        fileTimeBar.setSearchResult(playbackTask.getFileSearch());

        if (alarmTime != null) {
            // Alarm mode passes the window end and true, and starts from alarmTime when no time is
            // given. Time-bar mode passes the time as given, which may be null.
            playbackManager.startRemotePlayBack(playbackTask, deviceInfo,
                    captureIp, (playbackTime != null) ? playbackTime
                            : alarmTime, alarmEndTime, true);
        } else {
            playbackManager.startRemotePlayBack(playbackTask, deviceInfo,
                    captureIp, playbackTime, null, false);
        }

        // The surface is hidden and shown again before the loading views appear.
        surfaceView.setVisibility(View.INVISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        loadingPlayButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgressLayout.setVisibility(View.VISIBLE);
        if(alarmTime != null) {
            progressLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        playButton
                .setBackgroundResource(R.drawable.remote_list_pause_btn_selector);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            controlLayout.setVisibility(View.VISIBLE);
            fullOperateBar.setVisibility(View.GONE);
        } else {
            fullOperateBar.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
        }

        // Capture and record stay disabled until code 204 enables them through
        // showPlayingControls.
        previousButton.setEnabled(false);
        videoButton.setEnabled(false);
        smallPreviousButton.setEnabled(false);
        smallVideoButton.setEnabled(false);
        fullPlayButton.setEnabled(false);
        fullPreviousButton.setEnabled(false);
        fullVideoButton.setEnabled(false);
        fullFlowLayout.setVisibility(View.GONE);

        updateSoundButtons();
        updateTimeBarPosition();
        // Shows 0% and starts the loading text runnable chain.
        showLoadingPercent(0);
    }

    /**
     * stop playback
     */
    final void stopPlayback() {
        LogUtil.debugLog(TAG, "stopRemotePlayBack");
        // playState is set first, so stopRecord and any tick already queued see a stopped session.
        playState = PLAY_STATUS_STOP;
        resetPlaybackTimers();
        if (playbackTask != null) {
            // The recording is ended while the task is still live.
            stopRecord();
            // The session's byte count is added to a running total, before the stop releases the
            // player. The flow figure shown therefore keeps growing across stops and restarts in
            // this activity.
            totalFlowBytes += playbackTask.getStreamFlow();
            playbackManager.stopRemotePlayBack(playbackTask);
        }

        // On mobile data the task's own counter is reset once its bytes are stored in
        // totalFlowBytes.
        if (com.videogo.main.VideoGoAppEx.isMobileNetwork(this) && playbackTask != null) {
            playbackTask.resetStreamFlow();
        }

        // The warning threshold starts again from one flow limit, and the rate base from 0.
        flowLimitStep = playSettings.getFlowLimit();
        lastFlowBytes = 0;
    }

    /**
     * pause playback
     */
    final void pausePlayback() {
        LogUtil.debugLog(TAG, "pauseRemotePlayBack");
        // The task is kept, so startPlayback sees PLAY_STATUS_PAUSE and resumes it.
        playState = PLAY_STATUS_PAUSE;

        if (playbackTask != null) {
            stopRecord();

            playbackManager.pauseRemotePlayBack(playbackTask);
        }
    }

    final void showPausedControls() {
        // Stops the poll timer and drops queued ticks, so nothing updates while paused or stopped.
        resetPlaybackTimers();

        updateVideoLayout();
        tipText.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        // After a stop, lastFlowBytes is set to the total, so the rate shows 0.0k/s next to the
        // total. After a pause, lastFlowBytes already holds the last tick's total and the rate
        // again shows 0.
        if (totalFlowBytes > 0) {
            flowText.setVisibility(View.VISIBLE);
            fullFlowLayout.setVisibility(View.VISIBLE);
            if (playState == PLAY_STATUS_STOP) {
                lastFlowBytes = totalFlowBytes;
            }
            updateFlowDisplay(lastFlowBytes);
        } else {
            flowText.setVisibility(View.GONE);
            fullFlowLayout.setVisibility(View.GONE);
        }
        // Portrait and alarm mode show controlLayout. In alarm mode the seek layout shows only for
        // a pause, so a user can seek before resuming. Landscape time-bar mode shows the full bar.
        if (orientation == Configuration.ORIENTATION_PORTRAIT || alarmTime != null) {
            controlLayout.setVisibility(View.VISIBLE);
            if(alarmTime != null) {
                if(playState == PLAY_STATUS_PAUSE) {
                    progressLayout.setVisibility(View.VISIBLE);
                }else {
                    progressLayout.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
            }
        } else {
            fullOperateBar.setVisibility(View.VISIBLE);
        }

        playButton.setBackgroundResource(R.drawable.remote_list_play_btn_selector);

        // Capture and record turn off, and the full play button stays enabled with the play icon
        // so the session can start again.
        previousButton.setEnabled(false);
        videoButton.setEnabled(false);
        smallPreviousButton.setEnabled(false);
        smallVideoButton.setEnabled(false);
        fullPlayButton.setEnabled(true);
        fullPlayButton.setBackgroundResource(R.drawable.play_full_play_selector);
        fullPreviousButton.setEnabled(false);
        fullVideoButton.setEnabled(false);

        updateSoundButtons();
        updateTimeBarPosition();
    }

    private void showPlayError(String error) {
        // Forces portrait while the error or replay view shows; showPlayingControls allows
        // rotation again.
        resetPlaybackTimers();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A null text shows the replay button, which is how onPlayFinished reports the end; any
        // text hides the button.
        if (error == null) {
            tipText.setVisibility(View.GONE);
            replayButton.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(error);
            replayButton.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.GONE);
        flowText.setVisibility(View.GONE);
        fullFlowLayout.setVisibility(View.GONE);

        if (orientation == Configuration.ORIENTATION_PORTRAIT || alarmTime != null) {
            controlLayout.setVisibility(View.VISIBLE);
            // Unlike showPausedControls, alarm mode always shows the seek layout here so a new
            // position can be chosen.
            if(alarmTime != null) {
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            fullOperateBar.setVisibility(View.VISIBLE);
        }

        playButton
                .setBackgroundResource(R.drawable.remote_list_play_btn_selector);
        previousButton.setEnabled(false);
        videoButton.setEnabled(false);
        smallPreviousButton.setEnabled(false);
        smallVideoButton.setEnabled(false);
        fullPlayButton.setEnabled(true);
        fullPlayButton.setBackgroundResource(R.drawable.play_full_play_selector);
        fullPreviousButton.setEnabled(false);
        fullVideoButton.setEnabled(false);

        updateSoundButtons();
        updateTimeBarPosition();
    }

    private void showPlayingControls() {

        // Rotation follows the sensor only while playing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        tipText.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        loadingPlayButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        flowText.setVisibility(View.VISIBLE);
        fullFlowLayout.setVisibility(View.VISIBLE);

        playButton.setBackgroundResource(R.drawable.remote_list_pause_btn_selector);

        previousButton.setEnabled(true);
        videoButton.setEnabled(true);
        smallPreviousButton.setEnabled(true);
        smallVideoButton.setEnabled(true);
        fullPlayButton.setEnabled(true);
        fullPlayButton.setBackgroundResource(R.drawable.play_full_pause_selector);
        fullPreviousButton.setEnabled(true);
        fullVideoButton.setEnabled(true);

        updateTimeBarPosition();
        updateSoundButtons();

        // Any earlier poll timer is cancelled first so only one ticks. The first tick comes after
        // 1000 ms, then one each 1000 ms.
        resetPlaybackTimers();
        playTimer = new Timer();
        playTimerTask = new PlaybackTimerTask(this);
        playTimer.schedule(playTimerTask, POLL_INTERVAL, POLL_INTERVAL);
    }

    private void updateFlowDisplay(long lCurFlow) {
        // The rate is the change since the last display, about one poll interval, and a negative
        // change after a counter reset shows as 0.
        long lCurRate = lCurFlow - lastFlowBytes;
        if (lCurRate < 0)
            lCurRate = 0;

        float flowSpeed = (float) lCurRate / (1024.0f);
        String speedText = Math.floor(flowSpeed * 100f) / 100.0
                + "k/s";
        String flowText;
        // For example a previous total of 1 000 000 bytes and now 1 204 800 give 204 800 bytes,
        // shown as "200.0k/s". 1 204 800 / 1 048 576 is 1.149, floored to two decimals as
        // "1.14MB".
        if (lCurFlow >= (1024 * 1024 * 1024)) {
            flowText = Math.floor(lCurFlow / (1024.0f * 1024.0f * 1024.0f) * 100.0f) / 100.0
                    + "GB";
        } else {
            flowText = Math.floor(lCurFlow / (1024.0f * 1024.0f) * 100.0f) / 100.0
                    + "MB";
        }

        this.flowText.setText(speedText + " " + flowText);
        this.fullRateText.setText(speedText);
        this.fullFlowText.setText(flowText);

        // Stored so the next call measures only new bytes.
        lastFlowBytes = lCurFlow;
    }

    private void updateCapturePosition() {
        // Called from ticks and callbacks that can arrive after finish(), when the views are no
        // longer used.
        if (isFinishing()) {
            return;
        }

        if (captureLayout.getVisibility() == View.VISIBLE) {
            // The bottom margin keeps the thumbnail above whatever bar is showing. Alarm mode uses
            // 60 dp with controls and 2 dp without. Time-bar mode uses 40 dp or 0 when the time
            // bar is not in the way, and 87 dp above the shown landscape time bar.
            if (orientation == Configuration.ORIENTATION_PORTRAIT || timeBarLayout.getVisibility() == View.GONE) {
                if (alarmTime != null){
                    if (controlLayout.getVisibility() == View.VISIBLE) {
                        captureLayoutParams.setMargins(
                                0,
                                0,
                                0,
                                Utils.dip2px(this, 60.0F));
                    } else {
                        captureLayoutParams.setMargins(0,
                                0,
                                0,
                                Utils.dip2px(this, 2.0F));
                    }
                }else if (controlLayout.getVisibility() == View.VISIBLE) {
                    captureLayoutParams.setMargins(
                            0,
                            0,
                            0,
                            Utils.dip2px(this, 40.0F));
                } else {
                    captureLayoutParams.setMargins(0, 0, 0, 0);
                }
            } else if (alarmTime != null) {
                if (controlLayout.getVisibility() == View.VISIBLE) {
                    captureLayoutParams.setMargins(0, 0, 0,
                            Utils.dip2px(this, 60.0F));
                } else {
                    captureLayoutParams.setMargins(0, 0, 0,
                            Utils.dip2px(this, 2.0F));
                }
            } else {
                captureLayoutParams.setMargins(0, 0, 0,
                        Utils.dip2px(this, 87.0F));
            }
            captureLayout.setLayoutParams(captureLayoutParams);

            // The watermark tag is a one-time flag set by stopRecord: it makes the watermark
            // visible and is cleared.
            if (captureWatermark.getTag() != null) {
                captureWatermark.setVisibility(View.VISIBLE);
                captureWatermark.setTag(null);
            }
        }

        // This hide runs even when the thumbnail was not visible, so setting captureState to 4 and
        // calling here always clears it.
        if (captureState >= CAPTURE_SHOW_COMPLETED) {
            captureState = 0;
            captureLayout.setVisibility(View.GONE);
            captureImage.setImageURI(null);
            captureWatermark.setTag(null);
            captureWatermark.setVisibility(View.GONE);
        }
    }

    EditText passwordEditText;
    @SuppressLint("InflateParams")
    private void showPasswordDialog(int title, int message1, int message2) {
        // Playback stops before the dialog opens, and any older password dialog is dismissed first
        // so only one is shown.
        stopPlayback();

        dismissAlertDialog(passwordDialog);
        passwordDialog = null;

        View view = LayoutInflater.from(this).inflate(
                R.layout.password_error_layout, null);
        passwordEditText = (EditText) view.findViewById(R.id.new_password);
        // Key input is capped at 16 characters.
        passwordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});//设置编辑长度为16位
        TextView tv1 = (TextView) view.findViewById(R.id.message1);
        TextView tv2 = (TextView) view.findViewById(R.id.message2);
        TextView tv3 = (TextView) view.findViewById(R.id.forget_pwd);
        // The forget-password link appears only when getPasswordRule() is 1 and no key has been filled in yet.
        if (deviceInfo.getPasswordRule() != 1) {
            tv3.setVisibility(View.GONE);
        } else {
            if (passwordUnlocked)
                tv3.setVisibility(View.GONE);
            else
                tv3.setVisibility(View.VISIBLE);
        }

        // The link's listener is set even when the link is hidden.
        tv3.setOnClickListener(new DeviceVerifyCodeClickListener(this));
        // A zero resource id hides that message line instead of setting it.
        if (message1 != 0)
            tv1.setText(message1);
        else
            tv1.setVisibility(View.GONE);

        if (message2 != 0)
            tv2.setText(message2);
        else
            tv2.setVisibility(View.GONE);

        // After a key was filled in from request 35, the first line shows the key-parse failure
        // text and the title is left off.
        if(passwordUnlocked) {
            tv1.setText(R.string.parse_pwd_failure);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (title != 0 && !passwordUnlocked)
            builder.setTitle(title);

        builder.setView(view);
        builder.setPositiveButton(R.string.cancel, new InputDialogOkListener(this));
        builder.setOnCancelListener(new InputDialogCancelListener(this));
        builder.setNegativeButton(R.string.confirm, new SendTextDialogClickListener(this));
        // passwordDialog stays null when the activity is finishing.
        if (!isFinishing())
            passwordDialog = builder.show();

        // In portrait the soft keyboard is forced open for the key field.
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(passwordEditText, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Cancels both the Timer and its task and nulls them, so a later schedule starts clean.
     */
    private void cancelAlarmTimers() {
        if (alarmTimer != null) {
            alarmTimer.cancel();
            alarmTimer = null;
        }
        if (alarmTimerTask != null) {
            alarmTimerTask.cancel();
            alarmTimerTask = null;
        }
    }

    /**
     * Runs only when deviceInfo.getStreamStopTimeMs() / 1000 is above 0 and getNetType() is 3. It
     * schedules a single UiRefreshTask after getStreamStopTimeMs() / 1000 * 1000 ms, for example
     * 300 gives 300 000 ms. Older timers are cancelled first.
     */
    private void scheduleAlarmTimer(DeviceInfoEx deviceInfo) {
        if (deviceInfo != null && deviceInfo.getStreamStopTimeMs() / 1000 > 0
                && deviceInfo.getNetType() == 3) {

            // Any earlier limit timer is cancelled so only one period runs.
            cancelAlarmTimers();
            alarmTimer = new Timer();
            alarmTimerTask = new UiRefreshTask(
                    RemotePlayBackActivity.this);
            alarmTimer.schedule(alarmTimerTask, deviceInfo.getStreamStopTimeMs() / 1000 * 1000);
        }
    }

    /**
     * Countdown fields for the limit prompt. showLimitCountdown resets limitCountdown to 5 and
     * starts the ticks.
     */
    Timer limitTimer = null;
    TimerTask limitTimerTask = null;
    int limitCountdown = 5;

    /**
     * Stops the prompt countdown. It is called before every start, on the limit button and in
     * onDestroy.
     */
    final void cancelLimitTimers() {
        if (limitTimer != null) {
            limitTimer.cancel();
            limitTimer = null;
        }
        if (limitTimerTask != null) {
            limitTimerTask.cancel();
            limitTimerTask = null;
        }
    }

    /**
     * Sizes the video area for the current orientation. The ratio is capped at 0.75, so frames
     * taller than 4:3 are laid out as 4:3. The default height passed is 0.5625 of
     * playSettings.getScreenWidth(), for example 1080 gives 607.
     */
    private void updateVideoLayout() {
        // Landscape takes the status bar from the width and portrait from the height. onCreate
        // sets its height to ceil(25 × density), for example 75 px at density 3.
        int width = orientation == Configuration.ORIENTATION_PORTRAIT ?
                playSettings.getScreenWidth(): playSettings.getScreenWidth() - playSettings.getStatusBarHeight();
        int height = orientation == Configuration.ORIENTATION_PORTRAIT ?
                playSettings.getScreenHeight() - playSettings.getStatusBarHeight() : playSettings.getScreenHeight();
        float ratio = Math.min(aspectRatio, 0.75f);
        RelativeLayout.LayoutParams videoParams = Utils.getPlayViewLayoutParams(ratio, orientation, playSettings.getScreenWidth(),
                (int) (playSettings.getScreenWidth() * 0.5625f), (int) (width * 1.0f), (int) (height * 1.0f));
        // The same size goes to the container, the surface, the touch listener's bounds and the
        // limit overlay, so zoom and pan use the video's real bounds.
        FrameLayout.LayoutParams sp = new FrameLayout.LayoutParams(videoParams.width, videoParams.height);
        findViewById(R.id.realplay_sv_rl).setLayoutParams(sp);
        RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(videoParams.width, videoParams.height);
        surfaceView.setLayoutParams(surfaceParams);
        touchListener.setViewSize(videoParams.width, videoParams.height);
        limitLayout.setLayoutParams(surfaceParams);
        // Any zoom label is hidden after the resize.
        ratioText.setVisibility(View.GONE);
        FrameLayout.LayoutParams rp = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        rp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        rp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rootLayout.setLayoutParams(rp);
        hvScrollView.setLayoutParams(videoParams);
    }

    private void onPlayFinished() {
        LogUtil.debugLog(TAG, "handlePlayFinish");

        // Stops first, then in alarm mode fills both bars to their maximum. getPlaybackTime then
        // returns alarmTime, so replay starts over.
        stopPlayback();
        if(alarmTime != null) {
            progressBar.setProgress(progressBar.getMax());
            progressSeekBar.setProgress(progressSeekBar.getMax());
        }
        // A null text shows the replay button instead of an error.
        showPlayError((String) null);
    }

    private void resetPlaybackTimers() {
        // Also hides the capture thumbnail through captureState 4.
        captureState = 4;
        updateCapturePosition();
        // Queued ticks are dropped before the timer is cancelled, so none runs after a stop.
        handler.removeMessages(STATUS_SHOW_CONTROLBAR);

        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        if (playTimerTask != null) {
            playTimerTask.cancel();
            playTimerTask = null;
        }
    }

    public final void sendShowControlBarMessage() {
        // Posts one tick to the handler, which runs it on the main thread where handleMessage
        // updates the UI. It does nothing before onCreate has built the handler.
        if (handler != null) {
            Message message = Message.obtain();
            message.what = STATUS_SHOW_CONTROLBAR;
            message.arg1 = 0;
            message.arg2 = 0;
            handler.sendMessage(message);
        }
    }

    private void dismissAlertDialog(AlertDialog dialog) {
        // Skips a null, hidden or finishing case, and any exception from dismiss is ignored.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    private CustomTouchListener touchListener = null;
    /**
     * Current zoom factor; 1.0 means not zoomed. applyScale compares against it and stores the new
     * one.
     */
    float scale = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CustomApplication) getApplication()).addSingleActivity(getLocalClassName(), this);
        Intent intent = getIntent();

        if (intent != null) {
            // A parseable alarm extra selects alarm mode. The channel defaults to 1 when the extra
            // is missing.
            alarmTime = Utils.parseCalendar(intent.getStringExtra("com.videogo.EXTRA_ALARM_TIME"));
            cameraInfo = CameraInfoManager.getInstance().getCameraInfoEx(intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID"),
                    intent.getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 1));
        }
        boolean arg = false;

        if (cameraInfo != null) {
            deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(cameraInfo.getDeviceSerial());
        }
        // Alarm mode sets the window from 10 s before the alarm to 120 s after it: an alarm at
        // 12:00:00 gives 11:59:50 to 12:02:00. Time-bar mode starts on today.
        if (cameraInfo != null && deviceInfo != null) {
            if(alarmTime != null) {
                alarmTime.add(Calendar.SECOND, -10);
                alarmEndTime = (Calendar) alarmTime.clone();
                alarmEndTime.add(Calendar.SECOND, 130);
            }else {
                selectedDate = Calendar.getInstance();
            }
            arg = true;
        }

        // Finishes before any view or receiver is set up when the camera or device is unknown.
        if (!arg) {
            finish();
            return;
        }

        Application app = getApplication();

        playbackManager = RemotePlayBackHelper.getInstance(app);
        this.fileManager = com.videogo.util.ClickSoundPlayer.getInstance(app);
        playSettings = com.videogo.util.LocalInfo.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size and the status bar estimate go into the shared settings that
        // updateVideoLayout reads.
        playSettings.setScreenSize(dm.widthPixels, dm.heightPixels);

        playSettings.setStatusBarHeight((int) Math.ceil(25.0F * getResources().getDisplayMetrics().density));
        // The first mobile-data warning fires past one flow limit in megabytes.
        flowLimitStep = playSettings.getFlowLimit();

        // Created before the receiver and views, since both the tick and the loading runnable post
        // to it.
        this.handler = new Handler(this);
        rotateViewUtil = new RotateViewUtil();
        this.screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered for screen-off and user-present, though ScreenStateReceiver acts only on
        // screen-off. onDestroy unregisters it.
        registerReceiver(screenReceiver, filter);

        setContentView(R.layout.remote_playback_page);
        // The screen stays on while this activity is showing.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Alarm mode titles the page with the camera name. Time-bar mode shows the day as
        // yyyy-MM-dd with title and menu click listeners, and onActivityResult updates that title.
        if (alarmTime != null) {
            titleBar = (TitleBar) findViewById(R.id.title_bar);
            titleBar.addBackButton(new BackClickListener(this));
            titleBar.setTitle(cameraInfo.getCameraName());
        } else {
            titleBar = (TitleBar) findViewById(R.id.title_bar);
            titleBar.addBackButton(new BackClickListener(this));
            String selectedDateString = new SimpleDateFormat("yyyy-MM-dd").format(selectedDate.getTime());
            titleBar.setTitle(selectedDateString);
            titleBar.setOnTitleClickListener(new PrimaryControlClickListener(this));
            titleBar.setOnMenuIconClickListener(new SecondaryControlClickListener(this));

        }

        rootLayout = (RelativeLayout) findViewById(R.id.remoteplayback_page_ly);
        limitLayout = (LinearLayout) findViewById(R.id.limit_layout);
        limitTitle = (TextView) findViewById(R.id.limit_title);
        limitButton = (Button) findViewById(R.id.limit_btn);
        limitButton.setOnClickListener(this);

        // The listener is attached to the root's view tree, so it gets every layout pass.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new VisibleFrameLayoutListener(this));
        hvScrollView = (HVScrollView) findViewById(R.id.realplay_sv_view);

        surfaceView = (SurfaceView) findViewById(R.id.remoteplayback_sv);
        surfaceView.getHolder().addCallback(this);
        // Zoom and pan touches on the surface go through this listener, which applyScale and
        // updateVideoLayout both depend on.
        this.touchListener = new PlaybackTouchListener(this);
        surfaceView.setOnTouchListener(touchListener);

        loadingLayout = (LinearLayout) findViewById(R.id.remoteplayback_loading_ly);
        loadingProgressLayout = (LinearLayout) findViewById(R.id.remoteplayback_loading_pb_ly);
        loadingText = (TextView) findViewById(R.id.remoteplayback_loading_tv);
        tipText = (TextView) findViewById(R.id.remoteplayback_tip_tv);
        replayButton = (ImageButton) findViewById(R.id.remoteplayback_replay_btn);
        loadingPlayButton = (ImageButton) findViewById(R.id.remoteplayback_loading_play_btn);

        controlLayout = (RelativeLayout) findViewById(R.id.remoteplayback_control_rl);
        playButton = (ImageButton) findViewById(R.id.remoteplayback_play_btn);
        soundButton = (ImageButton) findViewById(R.id.remoteplayback_sound_btn);

        flowText = (TextView) findViewById(R.id.remoteplayback_flow_tv);
        flowText.setText("0k/s 0MB");

        progressLayout = (LinearLayout) findViewById(R.id.remoteplayback_progress_ly);
        beginTimeText = (TextView) findViewById(R.id.remoteplayback_begin_time_tv);
        endTimeText = (TextView) findViewById(R.id.remoteplayback_end_time_tv);
        progressSeekBar = (SeekBar) findViewById(R.id.remoteplayback_progress_seekbar);
        progressBar = (ProgressBar) findViewById(R.id.remoteplayback_progressbar);
        captureLayout = (RelativeLayout) findViewById(R.id.remoteplayback_capture_rl);
        // Kept and changed in place by updateCapturePosition.
        captureLayoutParams = (RelativeLayout.LayoutParams) captureLayout.getLayoutParams();

        captureImage = (ImageView) findViewById(R.id.remoteplayback_capture_iv);
        captureWatermark = (ImageView) findViewById(R.id.remoteplayback_capture_watermark_iv);
        recordLayout = (LinearLayout) findViewById(R.id.remoteplayback_record_ly);
        recordImage = (ImageView) findViewById(R.id.remoteplayback_record_iv);
        recordTimeText = (TextView) findViewById(R.id.remoteplayback_record_tv);
        operateBar = (LinearLayout) findViewById(R.id.remoteplayback_operate_bar);
        previousButton = (ImageButton) findViewById(R.id.remoteplayback_previously_btn);
        videoButton = (ImageButton) findViewById(R.id.remoteplayback_video_btn);
        videoContainer = findViewById(R.id.remoteplayback_video_container);
        videoStartButton = (ImageButton) findViewById(R.id.remoteplayback_video_start_btn);

        smallPreviousButton = (ImageButton) findViewById(R.id.remoteplayback_small_previously_btn);
        smallVideoButton = (ImageButton) findViewById(R.id.remoteplayback_small_video_btn);
        smallVideoContainer = findViewById(R.id.remoteplayback_small_video_container);
        smallVideoStartButton = (ImageButton) findViewById(R.id.remoteplayback_small_video_start_btn);

        fullOperateBar = (RelativeLayout) findViewById(R.id.remoteplayback_full_operate_bar);
        fullPlayButton = (ImageButton) findViewById(R.id.remoteplayback_full_play_btn);
        fullSoundButton = (ImageButton) findViewById(R.id.remoteplayback_full_sound_btn);
        fullPreviousButton = (ImageButton) findViewById(R.id.remoteplayback_full_previously_btn);
        fullVideoButton = (ImageButton) findViewById(R.id.remoteplayback_full_video_btn);
        fullVideoContainer = findViewById(R.id.remoteplayback_full_video_container);
        fullVideoStartButton = (ImageButton) findViewById(R.id.remoteplayback_full_video_start_btn);
        fullDownButton = (ImageButton) findViewById(R.id.remoteplayback_full_down_btn);

        fullFlowLayout = (LinearLayout) findViewById(R.id.remoteplayback_full_flow_ly);
        fullRateText = (TextView) findViewById(R.id.remoteplayback_full_rate_tv);
        fullFlowText = (TextView) findViewById(R.id.remoteplayback_full_flow_tv);
        ratioText = (TextView) findViewById(R.id.remoteplayback_ratio_tv);
        fullRateText.setText("0k/s");
        fullFlowText.setText("0MB");

        timeBarLayout = (RelativeLayout) findViewById(R.id.remoteplayback_timebar_rl);
        timeBar = (TimeBarHorizontalScrollView) findViewById(R.id.remoteplayback_timebar);
        // Drag, update and release on the bar reach onTimeBarScrolled, onUpdate and onRelease.
        timeBar.setTimeBarListener(this);
        timeBar.smoothScrollTo(0, 0);
        fileTimeBar = (RemoteFileTimeBar) findViewById(R.id.remoteplayback_file_time_bar);
        timeText = (TextView) findViewById(R.id.remoteplayback_time_tv);
        timeText.setText("00:00:00");
        // First layout uses the default 9/16 ratio until a start reports the real one.
        updateVideoLayout();

        if (alarmTime != null) {
            timeBarLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);

            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            beginTimeText.setText(format.format(alarmTime
                    .getTimeInMillis()));
            endTimeText.setText(format
                    .format(alarmEndTime.getTimeInMillis()));

            // 130 steps of one second match the window length. Code 211 can later shrink the
            // maximum to the part covered by the file.
            progressBar.setMax(130);
            progressBar.setProgress(0);
            progressSeekBar.setMax(130);
            progressSeekBar.setProgress(0);
            progressSeekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
        } else {
            timeBarLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 更新声音按钮
     */

    private void updateSoundButtons() {
        // Both sound buttons always mirror the saved setting, whatever the state of the task.
        if (playSettings.isSoundOn()) {
            soundButton
                    .setBackgroundResource(R.drawable.remote_list_soundon_btn_selector);
            fullSoundButton
                    .setBackgroundResource(R.drawable.play_full_soundon_btn_selector);
        } else {
            soundButton
                    .setBackgroundResource(R.drawable.remote_list_soundoff_btn_selector);
            fullSoundButton
                    .setBackgroundResource(R.drawable.play_full_soundoff_btn_selector);
        }
    }


    /**
     * 更新时间调布局位置
     */

    final void updateTimeBarPosition() {

        // Alarm mode lifts the seek layout 40 dp when controlLayout shows and drops it to the
        // bottom otherwise. Time-bar mode scrolls the bar to playTimeMillis.
        if (alarmTime != null) {
            if (controlLayout.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
                params.setMargins(0, 0, 0, Utils.dip2px(this, 40.0F));
                progressLayout.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                progressLayout.setLayoutParams(params);
            }
        } else {
            if (playbackTask != null) {
                RemoteFileSearch search = playbackTask.getFileSearch();
                if (search != null) {
                    float offPos = search.getScrollForTime(playTimeMillis,
                            orientation, (int) fileTimeBar.getBarWidth());
                    timeBar.smoothScrollTo((int) offPos, 0);
                }
            }
        }
    }
    private GestureDetector gestureDetector = null;
    /**
     * Count of ticks without a tap. The tick hides the bars when it reaches 5, and taps and
     * buttons reset it.
     */
    int idleCounter = 0;

    /**
     * Seconds left on the mobile-data warning. Each new warning resets it to 10, and the tick
     * stops playback when it reads 0.
     */
    int stopCountdown = 10;

    // 上次回放的时间
    long playTimeMillis = 0;

    /**
     * End of the alarm window, 130 s after the adjusted alarmTime. Code 211 can move it earlier to
     * the file's end.
     */
    private Calendar alarmEndTime = null;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only touches on the surface are passed on. True is returned for every view, so the event
        // is always consumed.
        switch (view.getId()) {
            case R.id.remoteplayback_sv:
                gestureDetector.onTouchEvent(motionEvent);
                break;
        }
        return true;
    }

    private void showLoadingPercent(int percent) {
        // Sets the text now and posts a runnable with the same percent after 500 ms.
        loadingText.setText(percent + "%");
        handler.postDelayed(new ProgressTextRunnable(this, percent), 500);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade-in and slide-out animation is used only when the intent names
        // MessageImageActivity as its caller.
        if (MessageImageActivity.class.getName().equals(getIntent().getStringExtra("com.videogo.EXTRA_ACTIVITY_NAME"))) {
            overridePendingTransition(R.anim.window_anim_fade_in, R.anim.window_anim_slide_out_right);
        }
    }

    @Override
    public final void onTimeBarScrolled(int positon) {
        // While dragging, the offset turns into a time for the label and playTimeMillis. Playback
        // restarts only in onRelease.
        if (playbackTask != null) {
            RemoteFileSearch search = playbackTask.getFileSearch();
            if (search != null) {
                Calendar time = search.getTimeForScroll(positon,
                        orientation, (float) (int) fileTimeBar.getBarWidth());
                if (time != null) {
                    playTimeMillis = time.getTimeInMillis();
                    SimpleDateFormat format = new SimpleDateFormat(
                            "HH:mm:ss");
                    timeText.setText(format.format(playTimeMillis));
                }
            }
        }
    }

    @Override
    public final void onUpdate() {
        // The bar reports an update, and any live session stops so the drag isn't fighting the
        // tick.
        if (playState != PLAY_STATUS_STOP)
            stopPlayback();
    }

    /**
     * onCreate sets exactly one of these: alarmTime from the intent, or selectedDate as today when
     * there is no alarm.
     */
    Calendar selectedDate = null;
    Calendar alarmTime = null;
    @Override
    public final void onRelease() {
        // On release the session stops and starts again at the time under the bar.
        if (playState != PLAY_STATUS_STOP)
            stopPlayback();
        startPlayback((String) null, getPlaybackTime());// 时间条触发点的时间
    }

    final Calendar getPlaybackTime() {
        Calendar playbackTime = null;
        // Alarm mode.
        if (alarmTime != null) {
            // Alarm mode adds the seek progress in seconds to the window start, so progress 45
            // gives alarmTime plus 45 s.
            int progress = progressSeekBar.getProgress();
            playbackTime = (Calendar) alarmTime.clone();// 报警时间

            // At the maximum progress, the end of the window, the time is left at alarmTime, so a
            // replay after the finish starts from the beginning.
            if (progress < progressSeekBar.getMax()) {
                playbackTime.add(Calendar.SECOND, progress);
            }
        } else if (playbackTask != null) {
            RemoteFileSearch search = playbackTask.getFileSearch();
            if (search != null) {
                // 上次播放时间到上次选择时间格子时间差
                if (playTimeMillis > 0) {
                    int left = timeBar.getScrollX();// scrollview偏移量
                    playbackTime = search.getTimeForScroll(left, orientation,
                            (float) (int) fileTimeBar.getBarWidth());
                }
            }
        }
        return playbackTime;
    }

    /**
     * 活动跳转后的回调方法
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The calendar result is handled before onResume, and pendingResume is cleared so onResume
        // does not restart the session started here.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            pendingResume = false;
            final Bundle bundle = data.getExtras();
            Date myDate = (Date) bundle.getSerializable("click_date");
            if (playState != PLAY_STATUS_STOP) {
                stopPlayback();
            }

            // The new day becomes selectedDate. The position and the bar are reset to midnight,
            // the title updated, and playback starts with no time.
            selectedDate = Calendar.getInstance();
            selectedDate.setTime(myDate);
            playTimeMillis = 0;
            timeBar.smoothScrollTo(0, 0);
            timeText.setText("00:00:00");
            String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(selectedDate.getTime());
            titleBar.setTitle(dateStr);

            startPlayback((String) null, null);
        } else if (requestCode == 35 && resultCode == RESULT_OK && passwordEditText != null) {
            // Request 35 fills the returned key into the open password dialog and locks the field.
            // It is shown in plain text, and passwordUnlocked changes how the next dialog looks.
            String encryptKey = data.getStringExtra("encryptKey");
            passwordEditText.setText(encryptKey);
            passwordEditText.setTransformationMethod(SingleLineTransformationMethod.getInstance());
            passwordEditText.setEnabled(false);
            passwordEditText.setSelection(encryptKey.length());
            passwordUnlocked = true;
        }
    }
}
