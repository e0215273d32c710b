/*
 * Lists one device channel's recordings for a chosen day and plays a selected recording in a
 * window above the list. onCreate reads the serial, channel and date from the intent extras and
 * calls queryRecordList, which starts a cloud query. The ListCallback methods (onCloudFilesLoaded,
 * onQueryNoData leading to a local query, onLocalFilesLoaded and the error callbacks) fill a
 * sectioned list. Tapping an item reaches onFileClicked, which rebuilds the playback manager
 * through resetPlaybackViews and starts cloud or device playback; player events come back through
 * playbackHandler into the static handle* and on* methods, which update playStatus and the views.
 * A one-second PlaybackTickTask drives the traffic display, the flow warning countdown, the
 * capture preview and the record timer, and saveFlowStatistics stops playback and adds the stream
 * bytes to the day, month and total counters.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.remoteplayback.RemoteListUtil;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.videogo.widget.HVScrollView;
import com.videogo.widget.PinnedHeaderListView;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.filesmgt.ImagesManagerActivity;
import com.welrivik.xdenvision.localmgt.download.DownloadHelper;
import com.welrivik.xdenvision.remoteplayback.list.adapter.CloudFileAdapter;
import com.welrivik.xdenvision.remoteplayback.list.adapter.CloudListTask;
import com.welrivik.xdenvision.remoteplayback.list.adapter.CloudQueryTask;
import com.welrivik.xdenvision.remoteplayback.list.adapter.ListCallback;
import com.welrivik.xdenvision.remoteplayback.list.adapter.LocalQueryTask;
import com.welrivik.xdenvision.remoteplayback.list.adapter.SectionAdapter;
import com.welrivik.xdenvision.remoteplayback.list.bean.CloudFileEx;
import com.welrivik.xdenvision.remoteplayback.list.bean.RecordSegment;
import com.welrivik.xdenvision.remoteplayback.list.calendar.RemoteListCalendarActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Cloud video playback activity
 */
@SuppressLint(
        {"DefaultLocale", "HandlerLeak", "NewApi"})
public class PlayBackListActivity extends RootActivity implements
        SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener,
        ListCallback, SectionAdapter.ItemActionListener {

    private static final String TAG = "PlayBackListActivity";
    /**
     * Whether the download button hint has already been shown
     */
    private static final String HAS_BEAN_CLOUD_PROMPT = "has_bean_cloud_prompt";
    /**
     * Device serial number
     */
    private static final String DEVICE_SERIAL = "deviceSerial";
    /**
     * Camera number
     */
    private static final String CHANNEL_NO = "channelNo";
    /**
     * Query date
     */
    private static final String QUERY_DATE = "queryDate";
    /**
     * Request code -- calendar date selection
     */
    private static final int REQUEST_SELECT_DATE = 86;
    /**
     * Request code -- encrypt password
     */
    private static final int REQUEST_PASSWORD = 35;
    /**
     * Play status
     */
    private static final int PLAY_STATUS_IDLE = 0;
    // playStatus moves through these values: IDLE when createPlayBackManager builds a manager,
    // START through setStatusStart, PLAYING in handlePlaySuccess, PAUSE from togglePause, STOP at
    // segment end, on failure or on a pause before playback began, and RELEASED from stopPlayback
    // and onStop.
    private static final int PLAY_STATUS_STOP = 1;
    private static final int PLAY_STATUS_START = 2;
    private static final int PLAY_STATUS_PAUSE = 3;
    private static final int PLAY_STATUS_RELEASED = 4;
    private static final int PLAY_STATUS_PLAYING = 5;
    /**
     * Query task type
     */
    private static final int QUERY_TASK_TYPE_CLOUD = 0;
    // updateProgress compares its type argument with these two values to decide which finished
    // query task field to clear.
    private static final int QUERY_TASK_TYPE_LOCAL = 1;
    /**
     * Play mode of a record segment
     */
    private static final int PLAY_MODE_CLOUD = 0;
    // RecordSegment.getType() holds one of these; startPlayBackAt and the replay button use it to
    // choose between the cloud file and the remote file info, and the next-file path picks LOCAL
    // when the file's getEnabled() is false.
    private static final int PLAY_MODE_LOCAL = 1;

    /**
     * Page view -- playback window
     */
    private SurfaceView playSurfaceView = null;
    // Shown by handlePlayFail next to errorInfoText and hidden again by resetPlaybackViews;
    // onClick treats it the same as replayButton.
    ImageButton errorReplayButton; // Failure replay button
    // Visible from resetPlaybackViews until handlePlaySuccess, handlePlayFail, resetToPortrait or
    // showLoadingPlayButton hides it.
    LinearLayout loadingPbLayout; // Loading cycle
    // Shown by showLoadingPlayButton after a pause; a click resumes from the OSD time or the seek
    // bar position through seekToCurrentPosition.
    private ImageButton loadingPlayButton; // Start button
    TextView errorInfoText; // Error information
    ImageButton exitButton; // Exit button
    // Shares the 0 to 1000 range of progressSeekBar and is shown while the full control bar is
    // hidden.
    ProgressBar miniProgressBar = null; // Small progress bar
    LinearLayout controlArea = null;
    LinearLayout progressArea = null;
    ImageButton captureButton = null; // Capture button during playback
    ImageButton recordButton = null; // Record button during playback
    private ImageButton pauseButton = null; // Pause button during playback
    private ImageButton soundButton = null; // Sound button during playback
    // Lives in nextArea; onClick finds the following file through
    // cloudFileAdapter.findFileLocation and plays it through onFileClicked.
    private ImageButton nextPlayButton; // Next button
    private ImageButton replayButton; // Replay button
    ImageButton downloadButton = null; // Download button during playback
    LinearLayout nextArea = null;
    TextView flowText = null; // Traffic display
    ImageView recordIcon = null; // Recording icon
    TextView recordTimeText = null; // Recording time display
    // At most one password dialog is kept here; both dialog builders dismiss a showing one before
    // replacing the field.
    Dialog passwordDialog; // Password input dialog
    TextView endTimeText = null;
    // Its maximum is set to 1000 in onCreate, so progress is the played share of the segment in
    // thousandths.
    SeekBar progressSeekBar = null; // Progress bar
    TextView beginTimeText = null;
    // Shows the zoom factor such as "2.5X"; hidden whenever the layout is redone or the scale
    // returns to 1.
    TextView ratioText = null; // Zoom ratio display
    // Overlay for the play time limit; updateLayout gives it the same size as the surface so it
    // covers the picture exactly.
    LinearLayout limitLayout;
    TextView limitTitle;
    // Shows the loading percentage; resetPlaybackViews sets it to "0%" and updateBufferPercent
    // refreshes it.
    TextView bufferText;
    /**
     * List -- list view
     */
    private PinnedHeaderListView listView;
    /**
     * List -- title bar
     */
    private TitleBar titleBar;
    /**
     * Failure view -- container
     */
    private LinearLayout queryExceptionLayout;
    private RelativeLayout playbackArea; // Region
    private Button limitButton; // Purchase button
    /**
     * Recording
     */
    LinearLayout recordLayout = null;
    /**
     * Message object
     */
    Handler playbackHandler;
    // Its only use here is removeAllCallbacks in onDestroy; playbackHandler is the one handed to
    // the playback manager.
    Handler thumbnailHandler;
    /**
     * List -- no video container
     */
    private LinearLayout noVideoLayout;
    // Spinner shown while a query runs and hidden by every data, no-data and cloud error callback.
    private ProgressBar loadingProgressBar;
    /**
     * Background task -- cloud
     */
    private CloudListTask cloudListTask;
    // Cleared by cancelListTasks, and set to null in updateProgress when the cloud query reports
    // it is over.
    private CloudQueryTask cloudQueryTask;
    /**
     * Background task -- local
     */
    private LocalQueryTask localQueryTask;
    /**
     * Adapter -- cloud
     */
    private SectionAdapter sectionAdapter;
    // Stays null until the first list results arrive; onLocalFilesLoaded uses that null test to
    // choose between appending and building new adapters.
    private CloudFileAdapter cloudFileAdapter;
    // Created in onCreate before updateLayout, because updateLayout passes it the play view size.
    private CustomTouchListener touchListener;
    private RelativeLayout pageLayout = null; // Page panel
    private HVScrollView scrollView = null;
    // Timer and task for the limit countdown; cancelCountdownTimer clears both so at most one
    // countdown runs.
    Timer countdownTimer = null;
    TimerTask countdownTask = null;
    // First-use hint that points at the download button; shown only once, as hasShownCloudPrompt
    // records.
    PopupWindow downloadPromptPopup; // Download hint popup
    DeviceInfoEx deviceInfo = null; // Device information
    CameraInfoEx cameraInfo = null; // Camera information
    String deviceSerial; // Device serial number
    int channelNo; // Camera number
    Date queryDate = null; // Query date
    // Application-wide helper that starts, pauses, resumes, records and captures on whichever
    // playBackManager it is given.
    com.videogo.remoteplayback.RemotePlayBackHelper playBackHelper = null;
    // Replaced by createPlayBackManager before every play start, so each play attempt uses a fresh
    // manager.
    com.videogo.remoteplayback.RemotePlayBackManager playBackManager = null;
    /**
     * Helper, tool class -- configuration information
     */
    com.videogo.util.LocalInfo appConfig = null;
    /**
     * Helper, tool class -- image loading
     */
    com.videogo.util.ClickSoundPlayer imageHelper = null;
    // Always the current background drawable of downloadingIcon; after setBackgroundResource the
    // field must be read again, because the old drawable is no longer the one on screen.
    AnimationDrawable downloadingAnimation;
    // Segment that is selected now; onStop saves the OSD position into its calendar so onResume
    // can continue from there.
    RecordSegment recordSegment;
    RemoteFileInfo remoteFileInfo; // Local file object
    CloudFile cloudFile; // Cloud file object
    boolean networkPromptEnabled;
    // The four download* coordinates are captured in handleDownloadClick and read by
    // downloadCloudFile for the portrait fly-to-counter animation.
    float downloadStartX;
    float downloadStartY;
    float downloadEndX;
    float downloadEndY;
    /**
     * Aspect ratio of the video
     */
    float aspectRatio = 0.5625F;
    // Holds one of the PLAY_STATUS_* values; toggleControls, onStop, togglePause and
    // onConfigurationChanged all branch on it.
    int playStatus = 0;
    // true while the control bar is hidden; toggleControls flips between the two states only in
    // PLAYING or PAUSE.
    boolean controlsHidden = true;
    // Starts as 1, which is Configuration.ORIENTATION_PORTRAIT, and is updated in
    // onConfigurationChanged.
    int orientation = 1;
    AlertDialog flowWarnDialog = null; // Traffic dialog
    // Reset to 10 each time the flow warning dialog is built; onPlaybackTick writes it into the
    // dialog message and closes the dialog once it is 0.
    int flowWarnCountdown = 10;
    RelativeLayout downloadLayout;
    DownloadHelper downloadHelper;
    ImageView downloadingIcon;
    TextView downloadingCountText;
    // Loaded from the "videoGo" preferences; once set and committed in onFileClicked, the popup is
    // never shown again.
    private boolean hasShownCloudPrompt = false;
    // Set when a new date comes back from the calendar, so the onResume that follows does not
    // resume the old segment.
    private boolean calendarDateChanged = false;
    private boolean stopped = false;
    /**
     * Flag -- playing
     */
    private boolean playing = true;
    // Thumbnail frame for the last capture or recording; clicking it opens the image manager.
    RelativeLayout captureLayout = null;
    ImageView captureImage = null;
    // Set to 4 when capture or recording starts and to 0 when a new picture or recording is shown;
    // updateCapturePreview hides the preview once the value is 4 or more.
    int captureRemaining = 0;
    // Non-null only while recording; it drives the blinking icon and timer in onPlaybackTick and
    // lets stopRecording and the record button tell which state applies.
    String currentRecordPath = null;
    String lastTimeText; // Last OSD time text seen while recording, so each new second counts once
    // Formatted by onPlaybackTick as minutes and seconds, taken modulo one hour.
    int recordSeconds = 0;
    // onPlaybackTick and cancelProgressTimer both reset a value of 2 back to 0.
    int retryState = 0;
    private Timer progressTimer = null;
    private TimerTask progressTask = null;
    // Stream byte count seen at the previous tick; the difference over the one-second tick gives
    // the speed shown.
    long lastStreamFlow = 0L;
    private SharedPreferences preferences;
    // Threshold in megabytes; each crossing raises it by appConfig.getFlowLimit(), and
    // saveFlowStatistics sets it back to one step.
    private int flowWarningThreshold = 0;
    // The two resource ids are used as the tip and title of both password dialogs while the
    // password field is not locked.
    int passwordTipResId;
    int passwordTitleResId;
    /**
     * Keyboard
     */
    InputMethodManager inputMethodManager;
    EditText safePwdEditText;
    // Set after the password result fills and disables the field; the next dialog then hides the
    // forgot link, uses the parse_pwd_failure tip and has no title.
    boolean passwordLocked;
    Animation shakeAnimation;
    Animation fadeAnimation; // Fades the download counter out when the last download ends
    // Last scale applied by onZoomChanged, used to skip label work when the scale has not changed.
    float zoomScale;
    private Timer limitTimer = null;
    private TimerTask limitTask = null;
    // Countdown digit shown in brackets in the limit title, reset to 5 by showLimitPrompt.
    int limitCountdown = 5;
    private ImageView captureWatermark = null;
    android.graphics.Rect visibleFrame = null; // Visible display frame of the page, measured on its first layout

    /**
     * Constructor
     */
    public PlayBackListActivity() {
        // The handlers are built here rather than in onCreate, so playbackHandler exists before
        // createPlayBackManager hands it to a manager.
        networkPromptEnabled = true;
        passwordLocked = false;
        touchListener = null;
        zoomScale = 1.0F;
        playbackHandler = new PlaybackMessageHandler(this);
        thumbnailHandler = new ThumbnailHandler(this);
    }

    /**
     * Open the calendar to select another query date.
     */
    static void openCalendar(PlayBackListActivity activity) {
        // The result comes back through onActivityResult with REQUEST_SELECT_DATE, and the new
        // date is read from the "click_date" extra.
        Intent intent = new Intent(activity, RemoteListCalendarActivity.class);
        intent.putExtra(DEVICE_SERIAL, activity.deviceSerial);
        intent.putExtra(CHANNEL_NO, activity.channelNo);
        intent.putExtra(QUERY_DATE, activity.queryDate);
        activity.startActivityForResult(intent, REQUEST_SELECT_DATE);
    }

    static boolean isNotWifiConnected(PlayBackListActivity activity) {
        // Returns true for any connection type other than 3 reported by ConnectionDetector.
        return ConnectionDetector.getConnectionType(activity) != 3;
    }

    static boolean disableNetworkPrompt(PlayBackListActivity activity) {
        activity.networkPromptEnabled = false;
        return false;
    }

    static void showWifiPrompt(PlayBackListActivity activity) {
        // setCancelable(false) means back cannot close the dialog; the user must pick one of the
        // two buttons.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.wifi_status_prompt))
                .setPositiveButton(R.string.cancel, new EmptyDialogListener(activity))
                .setNegativeButton(R.string.goon, new ResumePlayListener(activity))
                .setCancelable(false).show();
    }

    static void resetPlayback(PlayBackListActivity activity) {
        // Rebuilds the manager and shows the controls, but keeps the current seek bar and mini
        // progress values.
        activity.resetPlaybackViews(true, false);
    }

    static void stopDownloadingAnimation(PlayBackListActivity activity) {
        // Does nothing when the animation is idle; otherwise it puts the static selector back and
        // reads the new drawable into the field.
        if (activity.downloadingAnimation.isRunning()) {
            activity.downloadingAnimation.stop();
            activity.downloadingIcon.setBackgroundResource(R.anim.downback_anitem_selector);
            activity.downloadingAnimation = (AnimationDrawable) activity.downloadingIcon.getBackground();
        }
    }

    /**
     * The current record segment finished playing.
     */
    static void handlePlaySegmentOver(PlayBackListActivity activity) {
        // saveFlowStatistics stops playback and adds its bytes to the counters before the views
        // switch to the end-of-segment state.
        LogUtil.errorLog(TAG, "handlePlaySegmentOver");
        activity.saveFlowStatistics();
        activity.stopRecording();
        // In landscape the play window is laid out again for the current aspect ratio before the
        // next area is shown over it.
        if (activity.orientation != Configuration.ORIENTATION_PORTRAIT) {
            activity.updateLayout();
        }
        activity.nextArea.setVisibility(View.VISIBLE);
        activity.controlArea.setVisibility(View.GONE);
        activity.exitButton.setVisibility(View.GONE);
        activity.miniProgressBar.setVisibility(View.GONE);
        // Copying the end time into the begin label makes the time readout show the whole segment
        // as played.
        activity.beginTimeText.setText(activity.endTimeText.getText());
        activity.controlsHidden = true;
        activity.playStatus = PLAY_STATUS_STOP;
    }

    static void updateBufferPercent(PlayBackListActivity activity, int percent) {
        // Buffering progress means the stream is moving again, so the limit prompt is hidden and
        // both the countdown and limit timers are cancelled.
        activity.limitLayout.setVisibility(View.GONE);
        activity.cancelCountdownTimer();
        activity.cancelLimitTimer();
        int shownPercent = new Random().nextInt(10) + percent;
        activity.bufferText.setText(shownPercent + "%");
    }

    static void dismissAlertDialog(PlayBackListActivity activity, AlertDialog dialog) {
        activity.dismissDialogSafely(dialog);
    }

    /**
     * Playback started successfully.
     */
    static void handlePlaySuccess(PlayBackListActivity activity, Message message) {
        // The ratio is arg2 over arg1: 1920 and 1080 give 0.5625, and 1280 and 720 give the same.
        // A zero arg1 keeps the previous ratio and avoids dividing by zero.
        if (message.arg1 != 0) {
            activity.aspectRatio = (float) message.arg2 / message.arg1;
        }
        activity.playStatus = PLAY_STATUS_PLAYING;
        activity.controlsHidden = true;
        activity.controlArea.setVisibility(View.GONE);
        activity.progressArea.setVisibility(View.VISIBLE);
        activity.captureButton.setEnabled(true);
        activity.recordButton.setEnabled(true);
        activity.updateLayout();
        // Rotation is unlocked only once a picture is playing; onConfigurationChanged locks it
        // again in portrait for any other status.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        activity.loadingPbLayout.setVisibility(View.GONE);
        activity.miniProgressBar.setVisibility(View.VISIBLE);
        activity.flowText.setText("0k/s 0MB");
        // The saved sound setting is applied to each new manager, because every play start creates
        // a new one.
        if (activity.appConfig.isSoundOn()) {
            activity.playBackManager.openSound();
        } else {
            activity.playBackManager.closeSound();
        }
        // Must follow the status change; scheduleLimit also requires the manager's own getStatus()
        // to return 3 before it arms the limit timer.
        activity.scheduleLimit(activity.deviceInfo);
    }

    static void sendObjectMessage(PlayBackListActivity activity, Object obj) {
        if (activity.playbackHandler != null) {
            // The message is obtained from the same handler it is sent to, with what 5001 and the
            // object attached; nothing is sent without a handler.
            Message message = activity.playbackHandler.obtainMessage();
            message.what = 5001;
            message.obj = obj;
            activity.playbackHandler.sendMessage(message);
        }
    }

    static void onRecordStarted(PlayBackListActivity activity, String recordPath) {
        // A non-null path marks recording as active for onPlaybackTick, onRecordFail and the
        // record button.
        activity.currentRecordPath = recordPath;
        activity.recordLayout.setVisibility(View.VISIBLE);
        activity.recordTimeText.setText("00:00");
        activity.recordButton.setBackgroundResource(R.drawable.palyback_video_now_selector);
        activity.recordSeconds = 0;
    }

    /**
     * Move the progress bars to the given play time.
     */
    static void updatePlayProgress(PlayBackListActivity activity, Calendar calendar) {
        long osdTime = calendar.getTimeInMillis();
        long startTime = activity.recordSegment.getStartTime();
        // Elapsed time scaled to the 0 to 1000 range: start 0, end 600000 and OSD 150000 give
        // 150000 * 1000 / 600000 = 250.
        int progress = (int) ((double) ((osdTime - startTime) * 1000L)
                / (activity.recordSegment.getEndTime() - startTime));
        activity.progressSeekBar.setProgress(progress);
        activity.miniProgressBar.setProgress(progress);
        // Elapsed milliseconds turned into whole seconds for formatDuration, so 150000 becomes
        // 150.
        String playTime = RemoteListUtil.formatDuration((int) ((osdTime - startTime) / 1000L));
        activity.beginTimeText.setText(playTime);
    }

    static void sendEmptyPlayMessage(PlayBackListActivity activity) {
        if (activity.playbackHandler != null) {
            Message message = activity.playbackHandler.obtainMessage();
            // Sent with what 5000 and both arguments zero.
            message.what = 5000;
            message.arg1 = 0;
            message.arg2 = 0;
            activity.playbackHandler.sendMessage(message);
        }
    }

    static void showPasswordErrorDialog(PlayBackListActivity activity) {
        // This dialog and showPasswordRetryDialog differ only in the listener behind the retry
        // button.
        new AlertDialog.Builder(activity).setMessage(R.string.common_passwd_error)
                .setNegativeButton(R.string.cancel, new EmptyDialogListener(activity))
                .setPositiveButton(R.string.retry, new ConfirmRetryListener(activity)).create().show();
    }

    static void showPasswordRetryDialog(PlayBackListActivity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.common_passwd_error)
                .setNegativeButton(R.string.cancel, new EmptyDialogListener(activity))
                .setPositiveButton(R.string.retry, new PasswordRetryConfirmListener(activity)).create().show();
    }

    /**
     * Playback failed, show the error matching the error code.
     */
    static void handlePlayFail(PlayBackListActivity activity, int errorCode) {
        // Status and flow are saved first, so the bytes used by the failed attempt are counted
        // whichever branch follows.
        activity.playStatus = PLAY_STATUS_STOP;
        activity.saveFlowStatistics();
        // The codes sent to login or to the main tab leave the play window as it is; only the
        // other codes fill in the error views.
        if (errorCode == 99997 || errorCode == 380146) {
            ActivityUtils.routeToLogin(activity);
        } else if (errorCode == 106002 || errorCode == 380128) {
            ActivityUtils.goToMainTab(activity);
        } else {
            String errorInfo;
            // Each group of codes maps to one message and the code is added in brackets: 330007
            // shows the connect device error text plus "(330007)", while 102004 alone shows its
            // text without a code.
            if (errorCode == 330416 || errorCode == 340005 || errorCode == 330426 || errorCode == 330005
                    || errorCode == 380045) {
                errorInfo = activity.getString(R.string.remoteplayback_over_link) + "(" + errorCode + ")";
            } else if (errorCode == 330007) {
                errorInfo = activity.getString(R.string.remoteplayback_connect_device_error) + "(" + errorCode + ")";
            } else if (errorCode == 380209) {
                errorInfo = activity.getString(R.string.remoteplayback_connect_server_error) + "(" + errorCode + ")";
            } else if (errorCode == 102004) {
                errorInfo = activity.getString(R.string.realplay_fail_connect_device);
            } else if (errorCode == 102003 || errorCode == 340404 || errorCode == 380121) {
                errorInfo = activity.getString(R.string.realplay_fail_device_not_exist) + "(" + errorCode + ")";
            } else if (errorCode == 400003) {
                errorInfo = activity.getString(R.string.camera_not_online) + "(" + errorCode + ")";
            } else {
                errorInfo = activity.getString(R.string.remoteplayback_fail) + "(" + errorCode + ")";
            }
            activity.loadingPbLayout.setVisibility(View.GONE);
            activity.controlArea.setVisibility(View.GONE);
            activity.errorInfoText.setVisibility(View.VISIBLE);
            activity.errorReplayButton.setVisibility(View.VISIBLE);
            activity.errorInfoText.setText(errorInfo);
            // For the listed codes, including 381102 which falls to the generic message, the error
            // is shown and a RestartPlayThread is started as well.
            if (errorCode == 381102 || errorCode == 102003 || errorCode == 340404 || errorCode == 380121
                    || errorCode == 380045) {
                new RestartPlayThread(activity).start();
            }
        }
    }

    /**
     * Download the file, asking for the password first if the file is encrypted with another one.
     */
    static void handleDownloadClick(PlayBackListActivity activity, CloudFile file) {
        // Start and end points of the fly animation are taken from the current layout before any
        // download begins.
        activity.downloadStartX = activity.downloadButton.getLeft();
        activity.downloadStartY = activity.controlArea.getTop() + activity.controlArea.getHeight();
        activity.downloadEndX = activity.downloadLayout.getLeft();
        activity.downloadEndY = activity.downloadLayout.getTop();
        // The password check runs only when `file.getCrypt()` is non-zero and `file.getKeyChecksum()` is non-empty;
        // any other file downloads at once.
        if (file.getCrypt() != 0 && !TextUtils.isEmpty(file.getKeyChecksum())) {
            // The cloud file password and the local encrypt password are both tried; either one
            // can unlock the download.
            String password = activity.deviceInfo.getCloudFilePassword();
            String passwordMd5 = MD5Util.getMD5String(MD5Util.getMD5String(password));
            String safePassword = activity.deviceInfo.getLocalEncryptPwd();
            String safePasswordMd5 = MD5Util.getMD5String(MD5Util.getMD5String(safePassword));
            // `file.getKeyChecksum()` is compared, ignoring case, with the MD5 of the MD5 of each stored
            // password. The dialog is shown only when neither password is set with a matching
            // digest; one match is enough to download.
            if ((TextUtils.isEmpty(password) || !passwordMd5.equalsIgnoreCase(file.getKeyChecksum()))
                    && (TextUtils.isEmpty(safePassword) || !safePasswordMd5.equalsIgnoreCase(file.getKeyChecksum()))) {
                activity.showPasswordDialog(file);
            } else {
                activity.downloadCloudFile(file);
            }
        } else {
            activity.downloadCloudFile(file);
        }
    }

    // An empty path means nothing was captured, so the sound and preview are skipped.
    static void onCaptureSuccess(PlayBackListActivity activity, String picturePath) {
        if (!TextUtils.isEmpty(picturePath)) {
            activity.imageHelper.play(com.videogo.util.ClickSoundPlayer.CAPTURE);
            activity.captureLayout.setVisibility(View.VISIBLE);
            // Resetting to 0 keeps updateCapturePreview from hiding the new preview, which it does
            // once the value is 4 or more.
            activity.captureRemaining = 0;
            try {
                // An image too large to decode is logged and the preview frame still shows,
                // without the picture.
                activity.captureImage.setImageURI(Uri.parse(picturePath));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            activity.updateCapturePreview();
        }
    }

    static int setStatusStart(PlayBackListActivity activity) {
        // Returns the status it sets so the caller can use it directly.
        activity.playStatus = PLAY_STATUS_START;
        return PLAY_STATUS_START;
    }

    static void startDownload(PlayBackListActivity activity, CloudFile file) {
        activity.downloadCloudFile(file);
    }

    static void showPasswordDialogWithoutFile(PlayBackListActivity activity) {
        activity.showPasswordDialog(null);
    }

    static void onRecordFail(PlayBackListActivity activity, int errorCode) {
        // The error code is passed to the toast with the message; an active recording is stopped
        // so the record UI is reset.
        activity.showToastWithCount(R.string.remoteplayback_record_fail, errorCode);
        if (activity.currentRecordPath != null) {
            activity.stopRecording();
        }
    }

    @SuppressLint("InflateParams")
    static void showPlayPasswordDialog(PlayBackListActivity activity) {
        // Same layout and rules as showPasswordDialog, but the confirm button goes to
        // PasswordVerifyListener, which has no file.
        if (activity.passwordDialog != null && activity.passwordDialog.isShowing() && !activity.isFinishing()) {
            activity.passwordDialog.dismiss();
        }
        View safePasswordDialogView = LayoutInflater.from(activity).inflate(R.layout.safepwd_dialog, null);
        activity.safePwdEditText = (EditText) safePasswordDialogView.findViewById(R.id.safepwd_et);
        TextView tip = (TextView) safePasswordDialogView.findViewById(R.id.safe_box_tip);
        TextView forgetPwdText = (TextView) safePasswordDialogView.findViewById(R.id.forget_pwd);
        // The forgot-password link appears only when `deviceInfo.getPasswordRule()` is 1 and the key has not
        // been filled in from the result.
        if (activity.deviceInfo.getPasswordRule() != 1) {
            forgetPwdText.setVisibility(View.GONE);
        } else if (activity.passwordLocked) {
            forgetPwdText.setVisibility(View.GONE);
        } else {
            forgetPwdText.setVisibility(View.VISIBLE);
        }
        // The listener is attached even while the link is hidden, so it only fires when the link
        // is visible.
        forgetPwdText.setOnClickListener(new DeviceVerifyClickListener(activity));
        if (!activity.passwordLocked) {
            tip.setText(activity.passwordTipResId);
        } else {
            tip.setText(R.string.parse_pwd_failure);
        }
        // The certain label sits on the negative button and cancel on the positive one, so
        // PasswordVerifyListener handles the confirm tap; setCancelable(false) blocks back.
        activity.passwordDialog = new AlertDialog.Builder(activity).setView(safePasswordDialogView)
                .setNegativeButton(R.string.certain, new PasswordVerifyListener(activity))
                .setPositiveButton(R.string.cancel, new HideInputDialogListener(activity))
                .setOnCancelListener(new DialogCancelListener(activity)).setCancelable(false).create();
        if (!activity.passwordLocked) {
            activity.passwordDialog.setTitle(activity.passwordTitleResId);
        }
        activity.passwordDialog.show();
        // The keyboard is forced open right after show so the password field can be typed in at
        // once.
        activity.inputMethodManager.showSoftInput(activity.safePwdEditText, InputMethodManager.SHOW_FORCED);
        activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    static void onCaptureFail(PlayBackListActivity activity) {
        activity.showToast(R.string.remoteplayback_capture_fail);
    }

    /**
     * Called every second while the page is shown.
     */
    static void onPlaybackTick(PlayBackListActivity activity) {
        // A retryState of 2 is cleared on each tick; other values are left as they are.
        if (activity.retryState == 2) {
            activity.retryState = 0;
        }
        // While paused, or with no manager, the last byte count is reused, so the speed reads 0k/s
        // and the total stays put.
        if (activity.playStatus != PLAY_STATUS_PAUSE && activity.playBackManager != null) {
            activity.updateFlow(activity.playBackManager.getStreamFlow());
        } else {
            activity.updateFlow(activity.lastStreamFlow);
        }
        // The countdown is shown in the dialog text; at 0 the dialog closes and, unless playback
        // already stopped, resetToPortrait stops it and returns to the list.
        if (activity.flowWarnDialog != null && activity.flowWarnDialog.isShowing()) {
            if (activity.flowWarnCountdown == 0) {
                activity.dismissDialogSafely(activity.flowWarnDialog);
                activity.flowWarnDialog = null;
                if (activity.playStatus != PLAY_STATUS_STOP) {
                    activity.resetToPortrait();
                }
            } else {
                activity.flowWarnDialog.setMessage(activity.getString(R.string.realplay_net_warn)
                        + activity.getString(R.string.stop_in_seconds, Integer.valueOf(activity.flowWarnCountdown)));
            }
        }
        // Runs each tick so the preview follows the control bar and is hidden after a new capture.
        activity.updateCapturePreview();
        if (activity.currentRecordPath != null) {
            // Blink the recording icon
            if (activity.recordIcon.getVisibility() == View.VISIBLE) {
                activity.recordIcon.setVisibility(View.INVISIBLE);
            } else {
                activity.recordIcon.setVisibility(View.VISIBLE);
            }
            // recordSeconds 3725 becomes 125 after the modulo, shown as "02:05".
            int seconds = activity.recordSeconds % 3600;
            int minute = seconds / 60;
            int second = seconds % 60;
            String recordTime = String.format("%02d:%02d", Integer.valueOf(minute), Integer.valueOf(second));
            activity.recordTimeText.setText(recordTime);
        }
    }

    static AlertDialog clearFlowWarnDialog(PlayBackListActivity activity) {
        activity.flowWarnDialog = null;
        return null;
    }

    static void restoreWindowAlpha(PlayBackListActivity activity) {
        // Undoes the 0.2 dimming that onFileClicked applies while the download hint popup is open.
        activity.setWindowAlpha(1.0F);
    }

    /**
     * Show the play time limit prompt with a countdown.
     */
    static void showLimitPrompt(PlayBackListActivity activity) {
        // Any running countdown is cancelled first, so only one CountdownTask updates the title.
        activity.cancelCountdownTimer();
        activity.limitCountdown = 5;
        activity.limitLayout.setVisibility(View.VISIBLE);
        // `deviceInfo.getStreamStopTimeMs() / 1000` is in seconds, as scheduleLimit uses it times 1000 for milliseconds. A
        // value of 300 shows 5 here. The digit in brackets is the countdown, starting at 5.
        activity.limitTitle.setText(activity.getString(R.string.limit_prompt,
                Integer.valueOf(activity.deviceInfo.getStreamStopTimeMs() / 1000 / 60)) + "(" + activity.limitCountdown + ")");
        activity.countdownTimer = new Timer();
        activity.countdownTask = new CountdownTask(activity);
        // The first run happens at once and then every second.
        activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
    }

    /**
     * Apply a new zoom scale to the play window.
     */
    static void onZoomChanged(PlayBackListActivity activity, float scale, CustomRect srcRect,
                              CustomRect dstRect) {
        // Returning to scale 1 clears the display region once; a repeated 1 returns early because
        // zoomScale is already 1.
        if (scale == 1.0F) {
            if (activity.zoomScale == scale) {
                return;
            }
            activity.ratioText.setVisibility(View.GONE);
            try {
                activity.playBackManager.setDisplayRegion(false, null, null);
            } catch (com.videogo.exception.VideoGoException e) {
                e.printStackTrace();
            }
        } else {
            // A repeated non-1 scale only updates the display region, as during a pan, and skips
            // the label and control updates.
            if (activity.zoomScale == scale) {
                try {
                    activity.playBackManager.setDisplayRegion(true, srcRect, dstRect);
                } catch (com.videogo.exception.VideoGoException e) {
                    e.printStackTrace();
                }
                return;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.ratioText.getLayoutParams();
            if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Label margins differ by orientation: 10dp by 10dp in portrait and 70dp by 20dp
                // in landscape.
                lp.setMargins(Utils.dip2px(activity, 10.0F), Utils.dip2px(activity, 10.0F), 0, 0);
            } else {
                lp.setMargins(Utils.dip2px(activity, 70.0F), Utils.dip2px(activity, 20.0F), 0, 0);
            }
            activity.ratioText.setLayoutParams(lp);
            String scaleText = String.valueOf(scale);
            // At most the first three characters of the scale are kept: 2.5 shows "2.5X" and
            // 1.3333 shows "1.3X".
            activity.ratioText.setText(scaleText.subSequence(0, Math.min(3, scaleText.length())) + "X");
            activity.ratioText.setVisibility(View.VISIBLE);
            // Setting controlsHidden to false first makes toggleControls hide the bar, so it does
            // not cover the zoomed picture.
            activity.controlsHidden = false;
            activity.toggleControls();
            try {
                activity.playBackManager.setDisplayRegion(true, srcRect, dstRect);
            } catch (com.videogo.exception.VideoGoException e) {
                e.printStackTrace();
            }
        }
        activity.zoomScale = scale;
    }

    /**
     * Start playing the current record segment from the given time.
     */
    private void startPlayBackAt(int type, Calendar calendar) {
        // resetPlaybackViews builds a fresh manager and keeps the progress bars, so a resumed
        // segment keeps its position on screen.
        resetPlaybackViews(false, false);
        if (type == PLAY_MODE_CLOUD) {
            playBackHelper.startCloudFilePlayBack(playBackManager, deviceInfo, cloudFile, calendar);
        } else {
            playBackHelper.startRemoteFilePlayBack(playBackManager, deviceInfo, remoteFileInfo, calendar);
        }
    }

    /**
     * Leave the playback area and go back to the list in portrait mode.
     */
    final void resetToPortrait() {
        // The surface is not hidden here; the whole playback area goes away and the list header is
        // refreshed for the space it frees.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        saveFlowStatistics();
        playbackArea.setVisibility(View.GONE);
        controlArea.setVisibility(View.GONE);
        miniProgressBar.setVisibility(View.GONE);
        loadingPbLayout.setVisibility(View.GONE);
        playStatus = PLAY_STATUS_STOP;
        controlsHidden = true;
        listView.refreshPinnedHeader();
    }

    /**
     * Show the traffic and warn when the mobile traffic passes the threshold.
     */
    @SuppressLint("DefaultLocale")
    private void updateFlow(long streamFlow) {
        // Nothing is computed while the traffic label is hidden, so lastStreamFlow is not advanced
        // then either.
        if (flowText.getVisibility() == View.VISIBLE) {
            long flowDiff = streamFlow - lastStreamFlow;
            // A negative difference, as after a counter reset, shows 0; 204800 bytes in one tick
            // shows "200.0k/s".
            String speed = Math.floor((flowDiff >= 0L ? flowDiff : 0L) / 1024.0F * 100.0F) / 100.0 + "k/s";
            float flowMb;
            String total;
            // From 1073741824 bytes (1 GiB) on, the total is shown in GB; below it in MB, so
            // 5242880 bytes shows "5.0MB".
            if (streamFlow >= 1073741824L) {
                float flowGb = streamFlow / 1.0737418E09F;
                flowMb = 1024.0F * flowGb;
                total = Math.floor(flowGb * 100.0F) / 100.0 + "GB";
            } else {
                flowMb = streamFlow / 1.048576E06F;
                total = Math.floor(flowMb * 100.0F) / 100.0 + "MB";
            }
            flowText.setText(speed + " " + total);
            lastStreamFlow = streamFlow;
            // The warning fires only on a mobile network with the limit enabled; raising the
            // threshold by one step means a limit of 100 warns above 100 MB, then above 200 MB,
            // and so on.
            if (com.videogo.main.VideoGoAppEx.isMobileNetwork(this) && appConfig.isFlowLimitEnabled() && flowMb > flowWarningThreshold) {
                flowWarningThreshold += appConfig.getFlowLimit();
                // Only one warning dialog exists at a time; a second crossing while it is open
                // raises the threshold but builds no new dialog.
                if (flowWarnDialog == null) {
                    flowWarnCountdown = 10;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.realplay_net_warn);
                    builder.setPositiveButton(R.string.realplay_stop, new ConfirmDialogListener(this));
                    builder.setNegativeButton(R.string.realplay_continue, new FlowWarnContinueListener(this));
                    if (!isFinishing()) {
                        flowWarnDialog = builder.show();
                    }
                }
            }
        }
    }

    private void dismissDialogSafely(AlertDialog dialog) {
        // Nothing is done for a null, hidden dialog or a finishing activity; errors thrown by
        // dismiss are logged.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateTimeText(long startTime, long endTime) {
        // The duration in milliseconds becomes seconds: 90000 shows formatDuration(90), and the
        // begin label restarts at zero.
        String endTimeString = RemoteListUtil.formatDuration((int) (endTime - startTime) / 1000);
        beginTimeText.setText("00:00:00");
        endTimeText.setText(endTimeString);
    }

    /**
     * Stop recording and show the recorded file in the preview frame.
     */
    final void stopRecording() {
        // Does nothing unless recording; the sound plays and recording stops before the preview
        // shows the recorded file.
        if (currentRecordPath != null) {
            imageHelper.play(com.videogo.util.ClickSoundPlayer.RECORD);
            playBackHelper.stopRecord(playBackManager);
            recordLayout.setVisibility(View.GONE);
            recordButton.setBackgroundResource(R.drawable.palyback_video_selector);
            captureLayout.setVisibility(View.VISIBLE);
            captureRemaining = 0;
            try {
                captureImage.setImageURI(Uri.parse(currentRecordPath));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // The path on the watermark tag tells updateCapturePreview to show the watermark once
            // for this recording.
            captureWatermark.setTag(currentRecordPath);
            currentRecordPath = null;
            updateCapturePreview();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The input method manager is fetched before any password dialog can need it.
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        setContentView(R.layout.playback_list_page);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        scrollView = (HVScrollView) findViewById(R.id.realplay_sv_view);
        // Without extras, deviceInfo and cameraInfo stay null and the else branch below closes the
        // page.
        if (bundle != null) {
            deviceSerial = bundle.getString(DEVICE_SERIAL);
            // The channel defaults to 1 when the extra is missing.
            channelNo = bundle.getInt(CHANNEL_NO, 1);
            queryDate = (Date) bundle.getSerializable(QUERY_DATE);
            deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
            cameraInfo = CameraInfoManager.getInstance().getCameraInfoEx(deviceSerial, channelNo);
        }

        if (deviceInfo != null && cameraInfo != null) {
            imageHelper = com.videogo.util.ClickSoundPlayer.getInstance(getApplication());
            appConfig = com.videogo.util.LocalInfo.getInstance();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            appConfig.setScreenSize(dm.widthPixels, dm.heightPixels);

            // The status bar height is taken as 25dp: a density of 2.0 gives 50 pixels, and
            // updateLayout subtracts it.
            int statusHeight = (int) Math.ceil(25 * this.getResources().getDisplayMetrics().density);
            appConfig.setStatusBarHeight(statusHeight);
            // The warning threshold starts at one flow limit step.
            flowWarningThreshold = appConfig.getFlowLimit();
            preferences = getSharedPreferences("videoGo", Activity.MODE_PRIVATE);
            hasShownCloudPrompt = preferences.getBoolean(HAS_BEAN_CLOUD_PROMPT, false);

            // Animation used by the download hint
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.button_shake);
            // The shake animation keeps its end state through setFillAfter.
            shakeAnimation.reset();
            shakeAnimation.setFillAfter(true);
            fadeAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        } else {
            // Leaving here keeps appConfig null, which onDestroy checks before touching views that
            // were never bound.
            showToast(R.string.realplay_fail_device_not_exist);
            finish();
            return;
        }

        downloadHelper = DownloadHelper.getInstance();
        listView = (PinnedHeaderListView) findViewById(R.id.listView);

        pageLayout = (RelativeLayout) findViewById(R.id.remote_list_page);
        titleBar = (TitleBar) findViewById(R.id.title);

        // VisibleFrameListener runs on layout passes of the page and receives the activity.
        pageLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new VisibleFrameListener(PlayBackListActivity.this));

        // Page failure view
        queryExceptionLayout = (LinearLayout) findViewById(R.id.query_exception_ly);
        // No video container
        noVideoLayout = (LinearLayout) findViewById(R.id.novideo_img);
        // Load loading
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_img);
        bufferText = (TextView) findViewById(R.id.remote_loading_buffer_tv);
        // Playback window area
        playbackArea = (RelativeLayout) findViewById(R.id.remote_playback_area);
        endTimeText = (TextView) findViewById(R.id.end_time_tv);
        exitButton = (ImageButton) findViewById(R.id.exit_btn);
        // Play the view
        playSurfaceView = (SurfaceView) findViewById(R.id.remote_playback_wnd_sv);

        // Surface callbacks keep the current manager pointed at a live surface.
        playSurfaceView.getHolder().addCallback(PlayBackListActivity.this);
        ratioText = (TextView) findViewById(R.id.remoteplayback_ratio_tv);

        limitLayout = (LinearLayout) findViewById(R.id.limit_layout);
        limitTitle = (TextView) findViewById(R.id.limit_title);
        limitButton = (Button) findViewById(R.id.limit_btn);
        limitButton.setOnClickListener(this);
        // Must come before updateLayout, which calls touchListener.setViewSize.
        touchListener = new PlaybackZoomTouchListener(this);
        playSurfaceView.setOnTouchListener(touchListener);

        // Layout
        updateLayout();
        hidePlaybackAreas();
        recordLayout = (LinearLayout) findViewById(R.id.remoteplayback_record_ly);

        // 录像回放函数库
        playBackHelper = com.videogo.remoteplayback.RemotePlayBackHelper
                .getInstance(PlayBackListActivity.this.getApplication());
        progressSeekBar = (SeekBar) findViewById(R.id.progress_seekbar);
        miniProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        beginTimeText = (TextView) findViewById(R.id.begin_time_tv);
        controlArea = (LinearLayout) findViewById(R.id.control_area);
        progressArea = (LinearLayout) findViewById(R.id.progress_area);
        captureButton = (ImageButton) findViewById(R.id.remote_playback_capture_btn);
        recordButton = (ImageButton) findViewById(R.id.remote_playback_video_recording_btn);
        downloadButton = (ImageButton) findViewById(R.id.remote_playback_download_btn);
        downloadLayout = (RelativeLayout) findViewById(R.id.down_layout);

        // 测量 下载动画的大小
        measureView(downloadButton);
        measureView(downloadLayout);
        measureView(controlArea);

        downloadingIcon = (ImageView) findViewById(R.id.downloading);
        downloadingAnimation = (AnimationDrawable) downloadingIcon.getBackground();
        downloadingCountText = (TextView) findViewById(R.id.downloading_number);
        loadingPbLayout = (LinearLayout) findViewById(R.id.loading_pb_ly);

        flowText = (TextView) findViewById(R.id.remote_playback_flow_tv);

        errorInfoText = (TextView) findViewById(R.id.error_info_tv);
        errorReplayButton = (ImageButton) findViewById(R.id.error_replay_btn);
        loadingPlayButton = (ImageButton) findViewById(R.id.loading_play_btn);
        pauseButton = (ImageButton) findViewById(R.id.remote_playback_pause_btn);
        soundButton = (ImageButton) findViewById(R.id.remote_playback_sound_btn);
        nextArea = (LinearLayout) findViewById(R.id.re_next_area);
        captureLayout = (RelativeLayout) findViewById(R.id.remoteplayback_capture_rl);
        captureImage = (ImageView) findViewById(R.id.remoteplayback_capture_iv);
        captureWatermark = (ImageView) findViewById(R.id.remoteplayback_capture_watermark_iv);

        recordIcon = (ImageView) findViewById(R.id.remoteplayback_record_iv);
        recordTimeText = (TextView) findViewById(R.id.remoteplayback_record_tv);
        replayButton = (ImageButton) findViewById(R.id.replay_btn);
        nextPlayButton = (ImageButton) findViewById(R.id.next_play_btn);
        // Both bars work in thousandths of a segment, which updatePlayProgress and
        // seekToCurrentPosition rely on.
        progressSeekBar.setMax(1000);
        miniProgressBar.setMax(1000);
        // 更新 下载按钮的显示 、 隐藏
        updateDownloadButtonVisibility();
        // The query starts before the listeners below are set; its results arrive later through
        // the ListCallback methods.
        queryRecordList();

        titleBar.addBackButton(new CloseActivityListener(this));
        titleBar.setOnTitleClickListener(new CloudDateSelectListener(this));
        titleBar.setOnMenuIconClickListener(new CloudDateSelectTapListener(this));
        downloadLayout.setOnClickListener(new PicturesOpenListener(this));
        downloadButton.setOnClickListener(new PlayOrDownloadListener(this));

        exitButton.setOnClickListener(new RefreshClickListener(this));

        loadingPlayButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        errorReplayButton.setOnClickListener(this);
        nextPlayButton.setOnClickListener(this);
        queryExceptionLayout.setOnTouchListener(this);
        playbackArea.setOnTouchListener(this);
        controlArea.setOnTouchListener(this);

        controlArea.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        captureLayout.setOnClickListener(this);

        progressSeekBar.setOnSeekBarChangeListener(new PlaybackSeekBarListener(this));

        // Set DownloadHelper to receive messages
        downloadHelper.setTaskCountListener(new StorageProgressListener(
                PlayBackListActivity.this));

        shakeAnimation.setAnimationListener(new ShakeAnimationListener(this));
        // Playback management module
        createPlayBackManager();

        // Download hint popup
        View downloadPromptView = LayoutInflater.from(this).inflate(R.layout.download_prompt, null);
        // The popup is focusable, so it takes touches until its button or the dismiss listener
        // closes it.
        downloadPromptPopup = new PopupWindow(downloadPromptView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        downloadPromptPopup.setOnDismissListener(new PopupDismissListener(this));
        downloadPromptView.findViewById(R.id.i_know_btn).setOnClickListener(new OrientationResetListener(this));
    }

    private void setWindowAlpha(float alpha) {
        // Changes the whole window's alpha, as onFileClicked does to dim the page behind the hint
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * If the capture preview frame is displayed, update its position; hide it after
     * it has been shown long enough.
     */
    final void updateCapturePreview() {
        // The preview sits 60dp up while the control bar is visible and 2dp up otherwise.
        if (captureLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) captureLayout
                    .getLayoutParams();
            if (controlArea.getVisibility() == View.VISIBLE) {
                lp.setMargins(0, 0, 0, Utils.dip2px(this, 60.0F));
            } else {
                lp.setMargins(0, 0, 0, Utils.dip2px(this, 2.0F));
            }
            captureLayout.setLayoutParams(lp);
            // A tag on the watermark marks a new recording thumbnail: the watermark is shown and
            // the tag cleared so the step runs once.
            if (captureWatermark.getTag() != null) {
                captureWatermark.setVisibility(View.VISIBLE);
                captureWatermark.setTag(null);
            }
        }
        // Once the value is 4 or more, the preview is hidden, its picture is released and the
        // watermark is reset.
        if (captureRemaining >= 4) {
            captureRemaining = 0;
            captureLayout.setVisibility(View.GONE);
            captureImage.setImageURI(null);
            captureWatermark.setTag(null);
            captureWatermark.setVisibility(View.GONE);
        }
    }

    final void cancelLimitTimer() {
        // Timer and task are both cancelled and nulled, so calling this twice is harmless.
        if (limitTimer != null) {
            limitTimer.cancel();
            limitTimer = null;
        }
        if (limitTask != null) {
            limitTask.cancel();
            limitTask = null;
        }
    }

    private void scheduleLimit(DeviceInfoEx deviceInfo) {
        // The limit is armed only for a positive `getStreamStopTimeMs() / 1000` and when
        // `playBackManager.getStatus()` returns 3. Any earlier limit timer is cancelled first, so
        // at most one is pending.
        if (deviceInfo != null && deviceInfo.getStreamStopTimeMs() / 1000 > 0
                && playBackManager.getStatus() == 3) {
            // Note: `getStreamStopTimeMs() / 1000` is treated as seconds here and multiplied back
            // by 1000 for the delay.
            cancelLimitTimer();
            limitTimer = new Timer();
            limitTask = new UiRefreshTask(this);
            // The delay is `getStreamStopTimeMs() / 1000` seconds in milliseconds: 300 gives 300000 ms.
            limitTimer.schedule(limitTask, deviceInfo.getStreamStopTimeMs() / 1000 * 1000);
        }
    }

    final void cancelCountdownTimer() {
        // Like cancelLimitTimer, this is safe to call when no countdown is running.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Layout of the play window for the current orientation
     */
    final void updateLayout() {

        int screenWidth;
        int screenHeight;
        // In landscape the width excludes `appConfig.getStatusBarHeight()`; in portrait the height does.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = appConfig.getScreenWidth();
        } else {
            screenWidth = appConfig.getScreenWidth()
                    - appConfig.getStatusBarHeight();
        }

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenHeight = appConfig.getScreenHeight()
                    - appConfig.getStatusBarHeight();
        } else {
            screenHeight = appConfig.getScreenHeight();
        }
        // The size comes from aspectRatio and the available area; the fallback height is width
        // times 0.5625, so 1080 wide gives 607.
        RelativeLayout.LayoutParams layoutParams =
                Utils.getPlayViewLayoutParams(aspectRatio, orientation,
                        appConfig.getScreenWidth(), (int) (appConfig.getScreenWidth() * 0.5625f),
                        (int) (screenWidth * 1.0f), (int) (screenHeight * 1.0f));
        // The surface, the limit overlay and the touch listener all get this same size, so zoom
        // touches map onto the picture as drawn.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        // 给控件设置 最终的大小
        findViewById(R.id.realplay_sv_rl).setLayoutParams(flp);

        RelativeLayout.LayoutParams surfaceParams =
                new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
        playSurfaceView.setLayoutParams(surfaceParams);
        limitLayout.setLayoutParams(surfaceParams);
        touchListener.setViewSize(layoutParams.width, layoutParams.height);
        // A layout change resets the zoom label.
        ratioText.setVisibility(View.GONE);
        // 给 控件 设置 位置
        FrameLayout.LayoutParams flayoutParams = (FrameLayout.LayoutParams) pageLayout.getLayoutParams();
        flayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        flayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        pageLayout.setLayoutParams(flayoutParams);
        scrollView.setLayoutParams(layoutParams);
    }

    /**
     * Hide/show the player controls.
     */
    final void toggleControls() {
        // In other statuses a tap does nothing, so the bar cannot be toggled while loading or
        // after an error.
        if (playStatus == PLAY_STATUS_PLAYING
                || playStatus == PLAY_STATUS_PAUSE) {
            if (controlsHidden) {
                showControls();
            } else {
                // Hide the control
                controlArea.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                miniProgressBar.setVisibility(View.VISIBLE);
                controlsHidden = true;
            }
        }
    }

    // Show control bar
    private void showControls() {
        // In portrait the exit button takes the place of capture and record; in landscape it is
        // the other way round.
        controlArea.setVisibility(View.VISIBLE);
        miniProgressBar.setVisibility(View.GONE);
        controlsHidden = false;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitButton.setVisibility(View.VISIBLE);
            captureButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
        } else {
            exitButton.setVisibility(View.GONE);
            captureButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
        }
    }

    final void createPlayBackManager() {
        // stop video before playing it
        stopRemotePlayBackIfRunning();
        // play video statistics
        saveFlowStatistics();
        // play video manager
        playBackManager = new com.videogo.remoteplayback.RemotePlayBackManager(this, 1);
        // The new manager is wired to the camera, the shared handler and the current surface
        // before any start call.
        playBackManager.setCameraInfo(cameraInfo);
        playBackManager.setHandler(playbackHandler);
        playBackManager.setPlaySurface(playSurfaceView.getHolder());
        playStatus = PLAY_STATUS_IDLE;
    }


    /**
     * Download the video file.
     */
    private void downloadCloudFile(CloudFile cloudFile) {
        // A return of 1002 shows the already-downloading toast and 1001 the downcount_max toast;
        // any other value is treated as started and animated.
        int code = downloadHelper.startDownload(deviceInfo, channelNo, cloudFile);
        if (code == 1002) {
            showAlreadyDownloading();
        } else if (code == 1001) {
            showToast(R.string.downcount_max);
        } else {
            // In landscape the counter is hidden and only the button plays a landscape animation;
            // its listener handles the end.
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                // landscape mode only animates the download button
                downloadLayout.setVisibility(View.INVISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.down_animation_landscape);
                downloadButton.startAnimation(animation);
                animation.setAnimationListener(new LandscapeDownloadAnimListener(this));
            } else {
                downloadLayout.setVisibility(View.VISIBLE);
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_PBACK_CLOUD_DOWNLOAD);
                // In portrait a temporary button is added to pageLayout and flown from the
                // recorded start point to the counter.
                final ImageButton animationButton = new ImageButton(PlayBackListActivity.this);
                RelativeLayout.LayoutParams vsLayoutParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                animationButton.setBackgroundResource(R.drawable.palyback_download_selector);
                vsLayoutParam.setMargins(0, 0, 0, 0);
                animationButton.setLayoutParams(vsLayoutParam);
                animationButton.setScaleType(ImageView.ScaleType.FIT_XY);
                PlayBackListActivity.this.pageLayout.addView(animationButton);

                float tempy = PlayBackListActivity.this.downloadStartY;
                float desY = PlayBackListActivity.this.downloadEndY;
                float desX = PlayBackListActivity.this.downloadEndX;
                float tempX = PlayBackListActivity.this.downloadStartX;

                // With X linear and Y accelerating over 1000 ms, the button moves along a curve
                // instead of a straight line.
                AnimationSet animationSet = new AnimationSet(false);

                TranslateAnimation translateAnimationX = new TranslateAnimation(
                        tempX, desX, 0, 0);

                translateAnimationX.setInterpolator(new LinearInterpolator());

                TranslateAnimation translateAnimationY = new TranslateAnimation(
                        0, 0, tempy, desY);

                translateAnimationY
                        .setInterpolator(new AccelerateInterpolator());

                animationSet.addAnimation(translateAnimationY);
                animationSet.addAnimation(translateAnimationX);

                animationSet.setDuration(1000);

                animationButton.startAnimation(animationSet);

                animationSet.setAnimationListener(new DownloadAnimListener(this, animationButton));
            }
        }
    }

    private void showAlreadyDownloading() {
        showToast(R.string.already_downloading);
    }

    /**
     * Stop playback and save the traffic statistics.
     */
    final void saveFlowStatistics() {
        // Playback is stopped first so the byte count read next is final.
        if (playBackManager != null) {
            // Stop playback
            playBackHelper.stopRemotePlayBack(playBackManager);
            // Gets the playback traffic
            long flow = playBackManager.getStreamFlow();
            String lastDate = appConfig.getFlowDate();
            Calendar calendar = Calendar.getInstance();
            // Builds a key of year, month field and day, padded to four, two and two digits, for
            // comparing with the stored flow date.
            String today = String.format("%04d%02d%02d",
                    Integer.valueOf(calendar.get(Calendar.YEAR)),
                    Integer.valueOf(calendar.get(Calendar.MONTH)),
                    Integer.valueOf(calendar.get(Calendar.DATE)));
            // Total flow
            long totalFlow = appConfig.getTotalFlow();
            appConfig.setTotalFlow(totalFlow + flow);
            // Latest flow
            appConfig.setCurrentFlow(flow);
            // The first six characters are year and month: the same month adds to the month total,
            // otherwise the month total restarts with this flow.
            if (lastDate.substring(0, 6).equalsIgnoreCase(today.substring(0, 6))) {
                long monthFlow = appConfig.getMonthFlow();
                appConfig.setMonthFlow(monthFlow + flow);
            } else {
                appConfig.setMonthFlow(flow);
            }
            // The day total works the same way, by comparing the whole key.
            if (lastDate.equalsIgnoreCase(today)) {
                long dayFlow = appConfig.getDayFlow();
                appConfig.setDayFlow(flow + dayFlow);
            } else {
                appConfig.setDayFlow(flow);
            }
            appConfig.setFlowDate(today);
            // The manager's count is reset after saving, so a later call does not add the same
            // bytes again.
            playBackManager.resetStreamFlow();
            stopRecording();
        }
        // These resets run even without a manager, so the warning threshold and speed start from
        // scratch.
        flowWarningThreshold = appConfig.getFlowLimit();
        lastStreamFlow = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_DATE
                && resultCode == RESULT_OK) {
            // Marks the change before onResume runs, so the old segment is not resumed after the
            // new list is loaded.
            calendarDateChanged = true;
            Bundle bundle = data.getExtras();
            queryDate = (Date) bundle.getSerializable("click_date");
            hidePlaybackAreas();
            queryRecordList();
        } else if (requestCode == REQUEST_PASSWORD
                && resultCode == RESULT_OK) {
            // The key from the password page fills the field, which is then shown in plain text
            // and disabled; passwordLocked changes the next dialog's tip and hides its link.
            if (safePwdEditText != null) {
                String pwd = data.getStringExtra("encryptKey");
                safePwdEditText.setText(pwd);
                safePwdEditText.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                safePwdEditText.setEnabled(false);
                safePwdEditText.setSelection(pwd.length());
                passwordLocked = true;
            }
        }
    }


    /**
     * Query the video list.
     */
    @SuppressLint("SimpleDateFormat")
    final void queryRecordList() {
        // Set the date as the title of the video list
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date becomes the title in yyyy-MM-dd form.
        String date = dateFormat.format(queryDate);

        titleBar.setTitle(date);

        listView.setVisibility(View.GONE);
        queryExceptionLayout.setVisibility(View.GONE);
        // Undo ongoing query task.
        cancelListTasks();
        cloudFileAdapter = null;
        sectionAdapter = null;
        setListLineVisible(false);
        // Each query gets a new task with the current serial, channel, device and date.
        cloudQueryTask = new CloudQueryTask(deviceSerial, channelNo, deviceInfo, this);
        // 显示加载圈
        loadingProgressBar.setVisibility(View.VISIBLE);
        cloudQueryTask.setDate(queryDate);
        cloudQueryTask.execute2();
    }

    private void setListLineVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.listview_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.listview_line).setVisibility(View.INVISIBLE);
        }
    }

    private void cancelListTasks() {
        // Each task gets both cancel and requestCancel and is then nulled, so a second call does
        // nothing.
        if (cloudListTask != null) {
            cloudListTask.cancel();
            cloudListTask.requestCancel();
            cloudListTask = null;
        }
        if (cloudQueryTask != null) {
            cloudQueryTask.cancel();
            cloudQueryTask.requestCancel();
            cloudQueryTask = null;
        }
        if (localQueryTask != null) {
            localQueryTask.cancel();
            localQueryTask.requestCancel();
            localQueryTask = null;
        }
    }

    final void startDownloadingAnimation() {
        // Starting swaps in the animated selector and reads the new drawable, since the old one is
        // no longer on the icon.
        if (!downloadingAnimation.isRunning()) {
            downloadingIcon.setBackgroundResource(R.anim.downback_ani_selector);
            downloadingAnimation = (AnimationDrawable) downloadingIcon
                    .getBackground();
            downloadingAnimation.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debugLog(TAG, "onStop():" + stopped + " status:" + playStatus);
        // The stopped flag is false after every onResume, so this normally runs.
        if (!stopped) {
            if (!stopped
                    && (playStatus == PLAY_STATUS_START
                    || playStatus == PLAY_STATUS_PLAYING || playStatus == PLAY_STATUS_PAUSE)) {
                // 获取当前播放时间
                Calendar calendar = playBackManager.getOSDTime();
                recordSegment.setCalendar(calendar);// 设置当前暂停位置
            }// 停止播放视频
            // With playing false, as after a user pause, nothing is released and the pause views
            // stay.
            if (playing) {
                LogUtil.debugLog(TAG, "停止运行.........");
                stopRemotePlayBackIfRunning();
                saveFlowStatistics();
                hideControlsNow();
                cancelProgressTimer();
                playStatus = PLAY_STATUS_RELEASED;
                playSurfaceView.setVisibility(View.GONE);
            }

        }
    }

    final void leavePlayback() {
        // Sets playing to true before stopping, then cancels list queries and releases playback.
        playing = true;
        cancelListTasks();
        stopPlayback();
    }

    @Override
    public void onBackPressed() {
        leavePlayback();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are cancelled before the appConfig check because they need no views; if onCreate
        // left early, the rest would touch unbound views.
        cancelCountdownTimer();
        cancelLimitTimer();
        if (appConfig == null) {
            return;
        }
        stopPlayback();
        cancelListTasks();
        removeAllCallbacks(thumbnailHandler);
        removeAllCallbacks(playbackHandler);

        // Statistics of the traffic
        saveFlowStatistics();
        // The download listener is removed so download counts no longer reach this activity.
        downloadHelper.setTaskCountListener((DownloadHelper.TaskCountListener) null);
    }

    private void stopPlayback() {
        // Stops the stream, saves traffic, hides the controls and the surface, and marks the
        // status RELEASED.
        LogUtil.debugLog(TAG, "停止运行.........");
        stopRemotePlayBackIfRunning();
        saveFlowStatistics();
        hideControlsNow();
        cancelProgressTimer();
        playStatus = PLAY_STATUS_RELEASED;
        playSurfaceView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debugLog(TAG, "onResume()");
        // The download counter is refreshed on every return, since downloads can finish while the
        // page is hidden.
        int downCount = downloadHelper.getActiveCount();
        downloadingCountText.setText(String.valueOf(downCount));
        if (downCount <= 0) {
            downloadLayout.setVisibility(View.INVISIBLE);
            downloadingCountText.setVisibility(View.INVISIBLE);
        } else {
            startDownloadingAnimation();
        }
        // Only when not user-paused: the saved segment position is resumed unless the date
        // changed, and a new one-second tick timer replaces any old one.
        if (playing) {
            playSurfaceView.setVisibility(View.VISIBLE);
            if (!calendarDateChanged && recordSegment != null
                    && recordSegment.getCalendar() != null) {
                startPlayBackAt(recordSegment.getType(), recordSegment.getCalendar());
            }
            cancelProgressTimer();
            progressTimer = new Timer();
            progressTask = new PlaybackTickTask(this);
            progressTimer.schedule(progressTask, 0L, 1000L);
            stopped = false;
            calendarDateChanged = false;
        }
    }

    private void cancelProgressTimer() {
        // Also clears retryState, so a restarted tick begins from a known state.
        retryState = 0;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    private void hideControlsNow() {
        exitButton.setVisibility(View.GONE);
        controlArea.setVisibility(View.GONE);
        miniProgressBar.setVisibility(View.GONE);
        controlsHidden = true;
    }

    private void stopRemotePlayBackIfRunning() {
        if (playBackManager != null) {
            playBackHelper.stopRemotePlayBack(playBackManager);
        }
    }

    private void hidePlaybackAreas() {
        // Hides both the playback area and the no-video view, as when a new date is loaded.
        playbackArea.setVisibility(View.GONE);
        noVideoLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onCloudNoData() {
        // 去掉  加载圈
        loadingProgressBar.setVisibility(View.GONE);
        noVideoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onQueryNoData() {
        // Locally
        setListLineVisible(false);
        localQueryTask = new LocalQueryTask(channelNo, deviceInfo, this);
        localQueryTask.setSelectedDate(queryDate);
        localQueryTask.markCloudSearched();
        localQueryTask.execute2("0");
    }

    @Override
    public final void onLocalNoData() {
        // 去掉  加载圈
        loadingProgressBar.setVisibility(View.GONE);
        noVideoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onQueryFailed() {
        // Only a toast; the spinner and list are left as they are.
        showToast(R.string.fail_to_search_server_exception);
    }

    @Override
    public final void onCloudFilesLoaded(List dataSource,
                                        int totalCount, List cloudFileList) {
        // 去掉  加载圈
        setListLineVisible(true);

        loadingProgressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // With no cloud files, a loaded placeholder item gives the list a row for moving to the
        // device search.
        if (totalCount == 0) {
            // Add the item that switches to the local search.
            CloudFileEx switchQueryItem = new CloudFileEx();
            switchQueryItem.markLoaded();
            dataSource.add(switchQueryItem);
        }

        cloudFileAdapter = new CloudFileAdapter(PlayBackListActivity.this, dataSource);
        sectionAdapter = new SectionAdapter(getLayoutInflater(),
                cloudFileAdapter, deviceInfo);
        // 设置 分页列表， 布局
        listView.setAdapter(sectionAdapter);
        listView.setOnScrollListener(sectionAdapter);
        // The pinned header view is inflated from list_section and refreshed after the adapter is
        // set.
        listView.setPinnedHeaderView(getLayoutInflater().inflate(
                R.layout.list_section, listView, false));
        listView.refreshPinnedHeader();

        sectionAdapter.setListener(this);
        // When there are more than 100 cloud files, a CloudListTask is started on the same data
        // source list.
        if (cloudFileList.size() > 100) {
            cloudListTask = new CloudListTask(dataSource);
            cloudListTask.execute2();
        }
    }

    @Override
    public final void onLocalFilesLoaded(List files) {
        // 去掉  加载圈
        setListLineVisible(true);
        loadingProgressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // If you get more results, you will need to add them to the current list.
        if (cloudFileAdapter != null) {
            cloudFileAdapter.appendItems(files);
            cloudFileAdapter.notifyDataSetChanged();
            int count = cloudFileAdapter.getSnapshot().size() - 2;
            listView.setSelection(count > 0 ? count : 0);
            listView.refreshPinnedHeader();
        } else {
            // Without cloud results the local files get their own new adapters and the same list
            // setup.
            cloudFileAdapter = new CloudFileAdapter(
                    PlayBackListActivity.this, files);
            sectionAdapter = new SectionAdapter(getLayoutInflater(),
                    cloudFileAdapter, deviceInfo);
            listView.setAdapter(sectionAdapter);
            listView.setOnScrollListener(sectionAdapter);
            listView.setPinnedHeaderView(getLayoutInflater().inflate(
                    R.layout.list_section, listView, false));
            listView.refreshPinnedHeader();
            sectionAdapter.setListener(this);
        }
    }

    @Override
    public final void onLocalQueryError() {
        // Only a toast; the current list stays.
        showToast(R.string.fail_to_search_no_video);
    }

    @Override
    public final void onCloudQueryError() {
        // 去掉  加载圈
        loadingProgressBar.setVisibility(View.GONE);
        // The failure view is shown, and touching it runs queryRecordList again through onTouch.
        queryExceptionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void updateProgress(int type, int arg1, int arg2, String concatDate) {
        // The finished task's field is cleared so cancelListTasks skips it, then the two arguments
        // and date go to the helper.
        if (type == QUERY_TASK_TYPE_CLOUD) {
            LogUtil.errorLog(TAG, "queryTaskOver: TYPE_CLOUD");
            cloudQueryTask = null;
        } else if (type == QUERY_TASK_TYPE_LOCAL) {
            LogUtil.errorLog(TAG, "queryTaskOver: TYPE_LOCAL");
            localQueryTask = null;
        }
        playBackHelper.addQueryRequestTask(arg1, arg2, deviceInfo, concatDate);
    }

    @Override
    public final void onFileClicked(CloudFile file, RecordSegment recordSeg) {
        // Any limit prompt and both timers from the previous file are cleared before the new file
        // starts.
        limitLayout.setVisibility(View.GONE);
        cancelCountdownTimer();
        cancelLimitTimer();
        // The file's getPriority() is used as the adapter's selected position and the segment's
        // getFlags() as the list position.
        sectionAdapter.setSelectedPosition(file.getPriority());

        playbackArea.setVisibility(View.VISIBLE);
        listView.setSelection(recordSeg.getFlags());
        ratioText.setVisibility(View.GONE);
        // A fresh manager and zeroed progress bars for the new file.
        resetPlaybackViews(true, true);
        showControls();
        // 设置 开始时间   结束时间
        updateTimeText(recordSeg.getStartTime(), recordSeg.getEndTime());
        recordSegment = recordSeg;

        // Files where `getEnabled()` is false play through the local path and cannot be downloaded, so the
        // download button is hidden.
        if (!file.getEnabled()) {
            downloadButton.setVisibility(View.GONE);
            remoteFileInfo = file.getRemoteFileInfo();
            playBackHelper.startRemoteFilePlayBackByInfo(playBackManager,
                    deviceInfo, remoteFileInfo);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            cloudFile = file;

            // Show where the download button is on first use
            if (!hasShownCloudPrompt && downloadPromptPopup != null) {
                hasShownCloudPrompt = true;
                preferences.edit().putBoolean(HAS_BEAN_CLOUD_PROMPT, true)
                        .commit();
                setWindowAlpha(0.2f);
                downloadPromptPopup.showAsDropDown(downloadButton, Utils.dip2px(this, 7.0F) + 0,
                        -downloadButton.getMeasuredHeight() + Utils.dip2px(this, 7.0F));

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            } else {
                playBackHelper.startCloudFilePlayBackByFile(playBackManager,
                        deviceInfo, cloudFile);
            }
        }
        // The download counter's visibility is checked again after the button changes.
        updateDownloadButtonVisibility();
    }

    private static void measureView(View view) {
        // Both specs are UNSPECIFIED with size 0, so the view reports the size it wants.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    private void resetPlaybackViews(boolean show_control, boolean reset_progress_bar) {
        // Every play start goes through here, so a new manager and IDLE status come first.
        createPlayBackManager();
        playbackArea.setVisibility(View.VISIBLE);
        playSurfaceView.setVisibility(View.INVISIBLE);
        playSurfaceView.setVisibility(View.VISIBLE);
        loadingPbLayout.setVisibility(View.VISIBLE);
        miniProgressBar.setProgress(0);
        miniProgressBar.setVisibility(View.GONE);
        exitButton.setVisibility(View.GONE);
        nextArea.setVisibility(View.GONE);
        errorInfoText.setVisibility(View.GONE);
        errorReplayButton.setVisibility(View.GONE);
        // 设置 加载动画上面的文字信息
        bufferText.setText("0%");
        controlsHidden = false;

        controlArea.setVisibility(View.VISIBLE);
        progressArea.setVisibility(View.GONE);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            captureButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
        } else {
            captureButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
            // In landscape, capture and record are visible but disabled until handlePlaySuccess
            // enables them.
            captureButton.setEnabled(false);
            recordButton.setEnabled(false);
        }
        loadingPlayButton.setVisibility(View.GONE);
        // show_control also clears a user pause, showing the pause icon again.
        if (show_control) {
            playing = true;
            pauseButton.setBackgroundResource(R.drawable.remote_list_pause_btn_selector);
        }
        // reset_progress_bar zeroes both bars; resume paths pass false to keep the position.
        if (reset_progress_bar) {
            miniProgressBar.setProgress(0);
            progressSeekBar.setProgress(0);
        }
        // The sound icon follows the same `appConfig.isSoundOn()` test as the sound button.
        if (appConfig.isSoundOn()) {
            soundButton.setBackgroundResource(R.drawable.remote_list_soundon_btn_selector);
        } else {
            soundButton.setBackgroundResource(R.drawable.remote_list_soundoff_btn_selector);
        }
    }

    // true loads more from the device, either by appending pending items or by starting a query;
    // false puts the cloud-only snapshot back.
    @Override
    public final void onMoreToggled(boolean localQuery) {
        // 是否拉取本地列表
        if (localQuery) {
            HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_PABCK_CLOUD_MORE_LOCAL);
            // Results already fetched are appended and the list scrolls two rows from the end, as
            // in onLocalFilesLoaded.
            if (cloudFileAdapter != null && cloudFileAdapter.getPendingItems() != null) {
                // The local search results already exist, directly add them to the list.
                cloudFileAdapter.appendPending();
                cloudFileAdapter.notifyDataSetChanged();
                int count = cloudFileAdapter.getSnapshot().size() - 2;
                listView.setSelection(count > 0 ? count : 0);
                listView.refreshPinnedHeader();
            } else {
                int startNum = 0;
                if (cloudFileAdapter != null) {
                    // The start index comes from the second-to-last snapshot item, trying its
                    // selected, end and start file in turn: priority 19 gives "20"; with none, it
                    // stays 0.
                    List<CloudFileEx> list = cloudFileAdapter.getSnapshot();
                    CloudFileEx cloudFileEx = list
                            .get(list.size() - 2);
                    CloudFile cloudFile;
                    if ((cloudFile = cloudFileEx.getSelectedFile()) != null) {

                        startNum = cloudFile.getPriority() + 1;
                    } else if ((cloudFile = cloudFileEx.getEndFile()) != null) {

                        startNum = cloudFile.getPriority() + 1;
                    } else if ((cloudFile = cloudFileEx.getStartFile()) != null) {

                        startNum = cloudFile.getPriority() + 1;
                    }
                }

                setListLineVisible(false);
                localQueryTask = new LocalQueryTask(channelNo, deviceInfo, this);
                localQueryTask.setSelectedDate(queryDate);
                localQueryTask.markCloudSearched();
                localQueryTask.execute2(String.valueOf(startNum));
            }
        } else {
            // 将查询本地列表 复原为查询云存储列表
            if (cloudFileAdapter != null) {
                cloudFileAdapter.restoreSnapshot();
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showPasswordDialog(CloudFile file) {
        // Display dialog

        if (passwordDialog != null
                && passwordDialog.isShowing() && !isFinishing()) {
            passwordDialog.dismiss();
        }
        View safePasswordDialogView = LayoutInflater.from(this).inflate(
                R.layout.safepwd_dialog, null);
        TextView tip = (TextView) safePasswordDialogView
                .findViewById(R.id.safe_box_tip);
        safePwdEditText = (EditText) safePasswordDialogView
                .findViewById(R.id.safepwd_et);
        TextView forget_pwd_text = (TextView) safePasswordDialogView
                .findViewById(R.id.forget_pwd);
        // The forgot link shows only for password rule 1 while the field is not locked.
        if (deviceInfo.getPasswordRule() != 1) {
            forget_pwd_text.setVisibility(View.GONE);

        } else {
            if (passwordLocked) {
                forget_pwd_text.setVisibility(View.GONE);
            } else {
                forget_pwd_text.setVisibility(View.VISIBLE);
            }
        }
        forget_pwd_text.setOnClickListener(new DeviceVerifyClickListener(this));
        if (!passwordLocked) {
            tip.setText(passwordTipResId);
        } else
            tip.setText(R.string.parse_pwd_failure);
        // The file goes to PasswordConfirmListener; showPasswordDialogWithoutFile passes null
        // here.
        passwordDialog = new AlertDialog.Builder(PlayBackListActivity.this)
                .setView(safePasswordDialogView)
                .setNegativeButton(R.string.certain,
                        new PasswordConfirmListener(this, file))
                .setPositiveButton(R.string.cancel,
                        new HideKeyboardClickListener(this))
                .setOnCancelListener(
                        new CancelDialogListener(this))
                .setCancelable(false).create();
        if (!passwordLocked) {
            passwordDialog.setTitle(passwordTitleResId);
        }
        passwordDialog.show();
        // The keyboard is forced open as in showPlayPasswordDialog.
        inputMethodManager.showSoftInput(safePwdEditText,
                InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Show pause state.
     */
    public final void showPausedState() {
        // Clearing playing keeps onStop and onResume from releasing or resuming playback while
        // paused.
        playing = false;
        pauseButton.setBackgroundResource(R.drawable.remote_list_play_btn_selector);
        showLoadingPlayButton();
    }

    private void showLoadingPlayButton() {
        // saveFlowStatistics also stops the stream, so the play button must start a new one
        // through seekToCurrentPosition.
        playStatus = PLAY_STATUS_STOP;
        saveFlowStatistics();
        loadingPbLayout.setVisibility(View.GONE);
        loadingPlayButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // The new surface goes to the current manager; createPlayBackManager also passes the
        // holder for managers created later.
        if (playBackManager != null) {
            playBackManager.setPlaySurface(surfaceholder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // The manager is detached from the surface once it is gone.
        if (playBackManager != null) {
            playBackManager.setPlaySurface((SurfaceHolder) null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The surface is hidden while the window is resized, then shown again at the new size.
        HikStat.onEvent(this, com.videogo.stat.HikAction.RRP_screenRotate);
        // Screen orientation change
        orientation = newConfig.orientation;
        updateDownloadButtonVisibility();
        playSurfaceView.setVisibility(View.INVISIBLE);
        updateLayout();
        playSurfaceView.setVisibility(View.VISIBLE);
        // Portrait brings back the title and list on white; landscape hides them and fills the
        // page with the black background and the player.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Lock the orientation unless a video is playing
            if (playStatus != PLAY_STATUS_PLAYING) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
            pageLayout.setBackgroundColor(getResources().getColor(R.color.white));
            titleBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            // The portrait bar swap applies only when the control bar is open; hidden controls
            // stay hidden.
            if (controlArea.getVisibility() == View.VISIBLE) {
                exitButton.setVisibility(View.VISIBLE);
                captureButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
            }
        } else {
            pageLayout.setBackgroundColor(getResources().getColor(R.color.black_bg));
            titleBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
            captureButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    private void updateDownloadButtonVisibility() {
        // 判断当前如果是竖屏模式，并且有任务在下载，就显示下载按钮
        if (orientation == Configuration.ORIENTATION_PORTRAIT
                && downloadHelper.getActiveCount() > 0) {
            downloadLayout.setVisibility(View.VISIBLE);
        } else {
            downloadLayout.setVisibility(View.INVISIBLE);
        }
    }



    @Override
    public void onClick(View v) {
        // One listener serves every button; each case also sends a HikStat event.
        switch (v.getId()) {
            case R.id.error_replay_btn:
            case R.id.replay_btn: {// Restart playback
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_PBACK_CLOUD_replay);
                // Replay starts the segment from its beginning with a new manager and zeroed
                // progress, using the file or the info according to the segment type.
                resetPlaybackViews(true, true);
                // 设置 开始时间   结束时间
                updateTimeText(recordSegment.getStartTime(), recordSegment.getEndTime());
                if (recordSegment.getType() == PLAY_MODE_CLOUD) {
                    playBackHelper.startCloudFilePlayBackByFile(playBackManager, deviceInfo, cloudFile);
                } else {
                    playBackHelper.startRemoteFilePlayBackByInfo(playBackManager, deviceInfo, remoteFileInfo);
                }
                break;
            }
            case R.id.loading_play_btn:// Pause buffering and play video
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_PBACK_CLOUD_play);
                // Resumes from the OSD time, or the seek bar position if there is none, with a new
                // stream.
                playing = true;
                pauseButton.setBackgroundResource(R.drawable.remote_list_pause_btn_selector);
                seekToCurrentPosition();
                break;
            case R.id.exit_btn:// Exit full screen playback
                resetToPortrait();
                break;
            case R.id.next_play_btn:// Play the next video
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_PBACK_CLOUD_nextrecord);
                // Does nothing without a segment or adapter; a null next file means the current
                // one was the last and a toast says so.
                if (recordSegment != null && cloudFileAdapter != null) {
                    CloudFileAdapter.FileLocation fileLocation = cloudFileAdapter
                            .findFileLocation(recordSegment.getIndex());
                    CloudFile nextFile = fileLocation.getFile();
                    if (nextFile == null) {
                        showToastText(getResources().getString(R.string.last_record_yet));
                    } else {
                        // The play mode follows the file's `getEnabled()` flag, the same test onFileClicked
                        // uses.
                        int mode = PLAY_MODE_CLOUD;
                        if (!nextFile.getEnabled()) {
                            mode = PLAY_MODE_LOCAL;
                        }
                        onFileClicked(nextFile, new RecordSegment(nextFile.getPriority(), mode,
                                nextFile.getStartMillis(), nextFile.getStopMillis(), fileLocation.getIndex()));
                    }
                }
                break;
            case R.id.remote_playback_pause_btn:// Control bar - pause
                togglePause();
                break;
            case R.id.remote_playback_sound_btn:// Play the sound
                // The sound setting is saved in appConfig, so the next manager opens or closes
                // sound the same way.
                if (appConfig.isSoundOn()) {
                    appConfig.setSoundOn(false);
                    playBackManager.closeSound();
                    soundButton.setBackgroundResource(R.drawable.remote_list_soundoff_btn_selector);
                } else {
                    appConfig.setSoundOn(true);
                    playBackManager.openSound();
                    soundButton.setBackgroundResource(R.drawable.remote_list_soundon_btn_selector);
                }
                break;
            case R.id.remote_playback_capture_btn:// Control bar - capture
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_PBACK_CLOUD_capture);
                // Capture needs an available SD card and at least 10485760 bytes (10 MiB) free.
                if (!SDCardUtil.isSDCardAvailable()) {
                    showToast(R.string.remoteplayback_SDCard_disable_use);
                } else if (SDCardUtil.getFreeSpace() < 10485760L) {
                    showToast(R.string.remoteplayback_capture_fail_for_memory);
                } else {
                    // Setting 4 means the next updateCapturePreview hides the old preview until
                    // onCaptureSuccess resets the value.
                    captureRemaining = 4;
                    playBackHelper.capturePicture(playBackManager);
                }
                break;
            case R.id.remote_playback_video_recording_btn:// Control - record
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_PBACK_CLOUD_record);
                // The same button starts or stops recording depending on whether a record path is
                // set.
                if (currentRecordPath != null) {
                    HikStat.onEvent(this, com.videogo.stat.HikAction.RRP_stopRec);
                    stopRecording();
                } else {
                    HikStat.onEvent(this, com.videogo.stat.HikAction.RRP_startRec);
                    if (!SDCardUtil.isSDCardAvailable()) {
                        showToast(R.string.remoteplayback_SDCard_disable_use);
                    } else if (SDCardUtil.getFreeSpace() < 10485760L) {
                        showToast(R.string.remoteplayback_record_fail_for_memory);
                    } else {
                        // The old preview is hidden at once before recording starts;
                        // onRecordStarted then sets the path and the timer.
                        captureRemaining = 4;
                        updateCapturePreview();
                        imageHelper.play(com.videogo.util.ClickSoundPlayer.RECORD);
                        playBackHelper.startRecord(playBackManager, getResources());
                    }
                }
                break;
            case R.id.remoteplayback_capture_rl: {
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_PBACK_CLOUD_thumbnail);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an image manager already on the stack; the
                // preview is cleared as it opens.
                Intent intent = new Intent(PlayBackListActivity.this, ImagesManagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                captureLayout.setVisibility(View.GONE);
                captureImage.setImageURI(null);
                captureWatermark.setTag(null);
                captureWatermark.setVisibility(View.GONE);
                break;
            }
            case R.id.limit_btn:
                // Dismissing the prompt arms a new limit period, and only if the manager still
                // reports status 3.
                limitLayout.setVisibility(View.GONE);
                cancelCountdownTimer();
                scheduleLimit(deviceInfo);
                break;
            default:
                break;
        }
    }

    final void togglePause() {
        // Pausing before the picture plays stops the stream and shows the play button; pausing
        // while playing pauses the stream in place and ends any recording.
        if (playing) {// pause
            playing = false;
            pauseButton.setBackgroundResource(R.drawable.remote_list_play_btn_selector);
            if (playStatus != PLAY_STATUS_PLAYING) {
                showLoadingPlayButton();
            } else {
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_PBACK_CLOUD_pause);
                playStatus = PLAY_STATUS_PAUSE;
                playBackHelper.pauseRemotePlayBack(playBackManager);
                stopRecording();
            }
        } else {// play
            HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_PBACK_CLOUD_play);
            playing = true;
            pauseButton.setBackgroundResource(R.drawable.remote_list_pause_btn_selector);
            // Resuming from a real pause continues the same stream and rearms the limit; from any
            // other status a new stream starts at the current position.
            if (playStatus != PLAY_STATUS_PAUSE) {
                seekToCurrentPosition();
            } else {
                limitLayout.setVisibility(View.GONE);
                cancelCountdownTimer();
                scheduleLimit(deviceInfo);
                playBackHelper.resumeRemotePlayBack(playBackManager);
                //解除方向锁定
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                playStatus = PLAY_STATUS_PLAYING;
            }
        }
    }

    private void seekToCurrentPosition() {
        Calendar osdTime = null;
        // Lock the orientation in portrait mode
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        // 根据滑动条的进度 计算开始播放的时间
        Calendar osd = null;
        if (recordSegment != null) {
            long startTime = recordSegment.getStartTime(); // 开始时间
            long endTime = recordSegment.getEndTime(); // 结束时间
            // Seek bar thousandths back to time: progress 250 on a 0 to 600000 segment gives
            // 150000 ms.
            long startPlayback = progressSeekBar.getProgress()
                    * (endTime - startTime) / 1000L + startTime;
            osd = Calendar.getInstance();
            osd.setTimeInMillis(startPlayback);// Play time
        }

        if (playBackManager != null) {
            osdTime = playBackManager.getOSDTime();
        }
        Calendar seekTime = Calendar.getInstance();
        // The manager's OSD time is preferred; the seek bar time is used only when the manager has
        // none.
        seekTime.setTimeInMillis(osdTime != null ? osdTime.getTimeInMillis() : osd.getTimeInMillis());
        LogUtil.infoLog(TAG, "pausePlay:" + seekTime);
        if (recordSegment != null) {
            startPlayBackAt(recordSegment.getType(), seekTime);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the click listeners on the same views still fire; a touch on the
        // failure view starts the query again.
        switch (v.getId()) {
            case R.id.query_exception_ly: // 点击  查询历史视频失败
                queryRecordList();
                break;
            case R.id.remote_playback_area:
                toggleControls();
                break;
            default:
                break;
        }
        return false;
    }

}
