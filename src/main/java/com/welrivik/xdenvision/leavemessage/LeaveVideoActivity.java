/*
 * Plays one leave-message video, from a stored file when one exists or by download-and-play
 * otherwise, and lets the user pause, resume, delete the message or open a reply screen. onCreate
 * resolves the item from the "messageId" extra. It then either starts playback or, if the helper
 * is still executing that id, polls through message 103 every two seconds until it is free. The
 * helper posts numbered status messages to handler, and handleMessage turns them into time labels,
 * seek bar progress, button swaps and toasts. pauseFlag, finishedFlag and the item's play state
 * together decide whether a request starts, resumes or is ignored, and each stop through
 * finishPlayback is guarded by finishedFlag.
 */
package com.welrivik.xdenvision.leavemessage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.leavemessage.LeaveMessageHelper;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.main.RootActivity;
import com.videogo.util.LogUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own handler callback, surface callback and click listener, so one instance receives
 * the helper's messages, the SurfaceView lifecycle and every click registered in onCreate.
 */
public class LeaveVideoActivity extends RootActivity implements Handler.Callback, SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Registered in onCreate and unregistered in onDestroy, so it reacts to the screen turning off
     * for the activity's whole life, not only while it is visible.
     */
    private ScreenOffReceiver screenOffReceiver;
    /**
     * Created once in onCreate but registered in onStart and unregistered in onStop, so mount
     * changes are only tracked while the activity is started.
     */
    private BroadcastReceiver mediaReceiver;
    /**
     * True while external storage is not mounted; startPlay reads it to refuse local-file
     * playback. It is re-read from Environment in onStart and then kept current by media
     * broadcasts through setUnmounted.
     */
    private boolean unmounted;

    private RelativeLayout titleBar, nameLayout, replyLayout;
    private ImageButton backBtn;
    private Button deleteBtn;
    private RelativeLayout playbackWndLayout = null;
    private SurfaceView playbackSurfaceView = null;
    private ImageButton playbackPlayBtn = null;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; each time, the helper is given the
     * same value, so its drawing target follows the surface lifecycle.
     */
    private SurfaceHolder surfaceHolder = null;
    private RelativeLayout playtimeControlBar = null;
    private TextView startTimeTv = null;
    private TextView endTimeTv = null;
    private TextView nameTv = null;
    private ProgressBar playTimeSeekBar = null;
    private ImageButton playBtn = null;
    private ImageButton pauseBtn = null;
    private RelativeLayout replyBtnLayout = null;

    /**
     * Both are refreshed in onConfigurationChanged, but only screenWidth is used, to size the
     * portrait playback window.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    // control bar hidden flag
    private boolean controlsHidden = false;
    /**
     * Timer and task that drive progress ticks while playing; stopUpdatePlayTime cancels both and
     * sets them to null.
     */
    private Timer updateTimer = null;
    private TimerTask updateTask = null;
    /**
     * Duration bound for local-file playback, in the same units as the progress arg1 values
     * (formatted as seconds). -1 means unknown; startPlay resets it, and cases 218/242 fill it
     * from getFileTime, falling back to streamDuration.
     */
    protected long fileDuration = -1;
    /**
     * Duration bound for download-and-play, taken from the item's getDuration() on cases 218/242;
     * startPlay resets it to 0.
     */
    protected int streamDuration = 0;
    /**
     * Built in onCreate with this activity as its callback and passed to the helper, so helper
     * messages are handled by handleMessage on the thread that created it.
     */
    Handler handler = null;
    /**
     * Set only by a successful pause in pausePlay. startPlay uses it to choose resume over a fresh
     * start, and the screen-off receiver skips pausing while it is set.
     */
    boolean pauseFlag = false;
    /**
     * Set just before each finishPlayback call so a stop runs once per play; cleared when a fresh
     * play begins in startPlay, or when onCreate waits on a busy message.
     */
    boolean finishedFlag = false;
    /**
     * Not null after onCreate: when the manager has no item for the id, a new item carrying only
     * the id and state 8 is built instead.
     */
    LeaveMessageItem leaveMessage = null;
    private String storagePath = "";
    /**
     * Chosen by startPlay; selects whether fileDuration or streamDuration bounds progress,
     * start-of-play sizing and end detection.
     */
    private boolean playingFromFile = false;

    private com.videogo.leavemessage.LeaveMessageManager messageManager = null;
    LeaveMessageHelper leaveMessageHelper = null;

    /**
     * Non-cancelable wait dialog. Cases 212, 213, 220 and 226 dismiss it, each inside a try block,
     * so an exception from dismiss is printed and ignored.
     */
    WaitDialog loadingDialog = null;
    private ProgressBar loadingBar = null;
    /**
     * Looked up by the item's device serial in onCreate and again on message 233; the reply button
     * treats null as device not found.
     */
    DeviceInfoEx device = null;
    /**
     * Passed unchanged to downloadAndPlayLeaveVideo as its save path argument.
     */
    String savePath = null;

    // Marks playback as finished.
    static boolean markPlaybackFinished(LeaveVideoActivity activity) {
        // Returns true in every case and only sets the flag; unlike the guarded stops elsewhere,
        // it neither stops the helper nor resets the UI.
        activity.finishedFlag = true;
        return true;
    }

    /**
     * Clears pauseFlag on the given activity without telling the helper anything, and returns
     * false in every case.
     */
    static boolean clearPauseFlag(LeaveVideoActivity activity) {
        activity.pauseFlag = false;
        return false;
    }

    /**
     * Shows the shared password-error toast on the given activity.
     */
    static void showPasswordError(LeaveVideoActivity activity) {
        activity.showToast(R.string.common_passwd_error);
    }

    /**
     * Builds the screen and decides the first action. The order matters: handler exists before
     * startPlay hands it to the helper, and the item's state and local path are settled from the
     * stored file before startPlay reads them. The screen-off receiver is registered here, while
     * the media receiver is only constructed and waits for onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CustomApplication) getApplication()).addSingleActivity(getLocalClassName(), this);
        // Any stored file for the message is looked for under storagePath + "/LeaveMessage/#" +
        // getMessageId().
        setContentView(R.layout.leave_video_page);
        // Playback starts locked to portrait. Cases 218/242 switch to sensor orientation once play
        // has begun, and finishPlayback locks it back.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String messageId = null;
        Intent it = getIntent();
        if (it != null) {
            messageId = it.getStringExtra("messageId");
        }
        messageManager = com.videogo.leavemessage.LeaveMessageManager.getInstance();
        // findItem can give null for an unknown id, including a missing extra; the else branch
        // further down covers that case.
        leaveMessage = messageManager.findItem(messageId);
        leaveMessageHelper = LeaveMessageHelper.getInstance(getApplication());
        handler = new Handler(this);

        loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(false);

        WindowManager wm = this.getWindowManager();
        // Display size in pixels at creation; the width becomes the playback window width.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        LogUtil.debugLog("LeaveVideoActivity", "initMemberParam mScreenWidth:" + screenWidth + ", mScreenHeight:" + screenHeight);

        screenOffReceiver = new ScreenOffReceiver();
        IntentFilter screenOffFilter = new IntentFilter();
        screenOffFilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(screenOffReceiver, screenOffFilter);

        storagePath = com.videogo.util.LocalInfo.getInstance().getStoragePath();
        mediaReceiver = new LeaveVideoReceiver(this);

        titleBar = (RelativeLayout) findViewById(R.id.leavevideo_title_bar);
        titleBar.setOnClickListener(this);

        backBtn = (ImageButton) findViewById(R.id.leavevideo_back_btn);
        backBtn.setOnClickListener(this);
        deleteBtn = (Button) findViewById(R.id.leavevideo_delete_btn);
        deleteBtn.setOnClickListener(this);
        nameLayout = (RelativeLayout) findViewById(R.id.leavevideo_name_layout);
        replyLayout = (RelativeLayout) findViewById(R.id.leavevideo_reply_layout);

        playbackWndLayout = (RelativeLayout) findViewById(R.id.leavevideo_playback_wnd_layout);
        playbackSurfaceView = (SurfaceView) findViewById(R.id.leavevideo_playback_wnd_sv);
        playbackPlayBtn = (ImageButton) findViewById(R.id.leavevideo_playback_play_btn);
        playbackPlayBtn.setOnClickListener(this);
        SurfaceHolder surfaceHolder = playbackSurfaceView.getHolder();
        surfaceHolder.addCallback(this);
        playbackSurfaceView.setOnClickListener(this);

        // The window height is width × 0.5625, a 16:9 frame. For a 1080-pixel-wide screen that is
        // (int) 607.5 = 607 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screenWidth, (int) (this.screenWidth * 0.5625F));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        playbackWndLayout.setLayoutParams(layoutParams);
        playBtn = (ImageButton) findViewById(R.id.leavevideo_play_btn);
        playBtn.setOnClickListener(this);
        pauseBtn = (ImageButton) findViewById(R.id.leavevideo_pause_btn);
        pauseBtn.setOnClickListener(this);
        loadingBar = (ProgressBar) findViewById(R.id.leavevideo_watting_pb);
        nameTv = (TextView) findViewById(R.id.leavevideo_name_tv);
        playtimeControlBar = (RelativeLayout) findViewById(R.id.leavevideo_playtime_control_bar);
        startTimeTv = (TextView) findViewById(R.id.leavevideo_start_time_tv);
        endTimeTv = (TextView) findViewById(R.id.leavevideo_end_time_tv);
        playTimeSeekBar = (ProgressBar) findViewById(R.id.leavevideo_play_time_sb);
        playTimeSeekBar.setOnTouchListener(new ConsumeTouchListener(this));
        // The control bar stays hidden until a play begins; startPlay shows it only when the title
        // bar is visible.
        playtimeControlBar.setVisibility(View.INVISIBLE);
        replyBtnLayout = (RelativeLayout) findViewById(R.id.leavevideo_reply_btn_rl);
        replyBtnLayout.setOnClickListener(this);
        // For a known item, a file at the '#'-prefixed path sets state 7 and records the path, so
        // startPlay can play from file. Without the file the state is 4, which is not 7, so
        // startPlay takes the download path.
        if (leaveMessage != null) {
            String path = storagePath + "/LeaveMessage/#" + leaveMessage.getMessageId();
            File file = new File(path);
            if (file.exists()) {
                leaveMessage.setState(7);
                leaveMessage.setLocalFilePath(path);
            } else {
                leaveMessage.setState(4);
            }
            device = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(leaveMessage.getDeviceSerial());
            if (nameTv != null && device != null) {
                nameTv.setText(device.getName());
            }
        } else {
            leaveMessage = new LeaveMessageItem();
            leaveMessage.setMessageId(messageId);
            leaveMessage.setState(8);
        }
        // Content type is set to 2 for every item, found or new, before any playback request.
        leaveMessage.setContentType(2);
        // While the helper still lists this id as executing, the screen is given its loading look
        // and a recheck is scheduled instead of a second run. Case 103 calls startPlay once the id
        // leaves the map.
        boolean isFind = leaveMessageHelper.messageIsInExecuteItemMap(messageId);
        if (isFind) {
            LogUtil.infoLog("LeaveVideoActivity", "onCreate: messageIsInExecuteItemMap is true ");
            finishedFlag = false;
            if (titleBar.getVisibility() == View.VISIBLE) {
                playtimeControlBar.setVisibility(View.VISIBLE);
            } else {
                playtimeControlBar.setVisibility(View.INVISIBLE);
            }
            startTimeTv.setText("00:00");
            endTimeTv.setText("00:00");
            playTimeSeekBar.setProgress(0);
            playbackPlayBtn.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            schedulePlayCheck();
        } else {
            startPlay();
        }
    }

    /**
     * Acts only on a real change, so repeated broadcasts of the same state do not repeat the
     * toast. The flag does not stop a play already running; it only steers the next startPlay.
     */
    private void setUnmounted(boolean nowUnmounted) {
        if (nowUnmounted != unmounted) {
            unmounted = nowUnmounted;
            LogUtil.infoLog("LeaveVideoActivity", "rebake mUnmounted:" + unmounted);
            if (unmounted) {
                showToast(R.string.images_manager_no_SDCard);
            }
        }
    }

    /**
     * Registers the media receiver and re-reads the storage state, because broadcasts sent while
     * stopped are missed and would leave unmounted stale. The "file" data scheme is needed because
     * media broadcasts carry a file URI, and a filter without a scheme would not match them.
     */
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaFilter.addDataScheme("file");
        registerReceiver(mediaReceiver, mediaFilter);
        // Any state other than exactly "mounted", such as read-only or removed, counts as
        // unmounted.
        unmounted = !Environment.getExternalStorageState().equals("mounted");
        LogUtil.infoLog("LeaveVideoActivity", "onStart mUnmounted:" + unmounted);
        if (unmounted) {
            showToast(R.string.images_manager_no_SDCard);
        }
    }

    /**
     * Unregisters the receiver that onStart registered, keeping the two calls paired across
     * restarts.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.infoLog("LeaveVideoActivity", "onStop");
        unregisterReceiver(mediaReceiver);
        // Leaving the foreground pauses playback, or stops it when getPlayState() is 1.
        pausePlay();
    }

    /**
     * Pending 103 rechecks are removed first, so a delayed message cannot call startPlay after
     * teardown. Then any unfinished play is stopped and the screen-off receiver from onCreate is
     * dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(103);
        }
        if (!finishedFlag) {
            finishedFlag = true;
            pauseFlag = false;
            finishPlayback();
        }
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }

        // The stored file is removed on exit only when getState() is not 7.
        if (leaveMessage != null && leaveMessage.getState() != 7) {
            String path = storagePath + "/LeaveMessage/" + leaveMessage.getMessageId();
            File file = new File(path);
            if (file.exists()) {
                boolean result = file.delete();
                if (!result) {
                    LogUtil.infoLog("LeaveVideoActivity", "onDestroy: delete file fail");
                }
            }
        }
    }


    /**
     * Dispatches every click registered in onCreate by view id; unknown ids fall through and do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leavevideo_reply_btn_rl:
                // A null device always ends in the not-found message, whatever getIsDeviceDel() returns. The
                // reply screen opens only when device.isOnline() is true.
                if (device == null && leaveMessage.getIsDeviceDel() != 0) {
                    showToast(R.string.leave_video_device_not_found);
                    break;
                }
                if (device != null && device.isOnline()) {
                    Intent intent = new Intent(this, LeaveVoiceActivity.class);
                    intent.putExtra("deviceSerial", leaveMessage.getDeviceSerial());
                    startActivity(intent);
                    break;
                } else if (device != null) {
                    showToast(R.string.leave_video_device_not_online);
                    break;
                } else {
                    showToast(R.string.leave_video_device_not_found);
                    break;
                }
            // Tapping the video toggles the controls. Showing restores both bars. Hiding always
            // hides the control bar, but hides the title bar only in landscape (orientation 2), so
            // back and delete stay reachable in portrait.
            case R.id.leavevideo_playback_wnd_sv:
                if (controlsHidden) {
                    titleBar.setVisibility(View.VISIBLE);
                    playtimeControlBar.setVisibility(View.VISIBLE);
                    controlsHidden = false;
                } else {
                    if (this.getResources().getConfiguration().orientation == 2) {
                        titleBar.setVisibility(View.INVISIBLE);
                    }
                    playtimeControlBar.setVisibility(View.INVISIBLE);
                    controlsHidden = true;
                }
                break;
            // Both play buttons call startPlay, which itself chooses between a fresh start, a
            // resume, or nothing.
            case R.id.leavevideo_play_btn:
            case R.id.leavevideo_playback_play_btn:
                startPlay();
                break;
            case R.id.leavevideo_pause_btn:
                pausePlay();
                break;
            // Stops the helper before finishing so the video does not keep playing after the
            // screen closes. onDestroy has the same stop, but finishedFlag keeps it from running
            // twice.
            case R.id.leavevideo_back_btn:
                if (!finishedFlag) {
                    finishedFlag = true;
                    pauseFlag = false;
                    finishPlayback();
                }
                finish();
                break;
            // The confirm listener is given this activity. handleMessage cases 212 and 213 then
            // either show the delete-failure text or close the screen.
            case R.id.leavevideo_delete_btn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.images_view_delete_dialog_title);
                builder.setMessage(R.string.leave_message_delete_ask);
                builder.setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this));
                builder.setPositiveButton(R.string.confirm, new DeleteVideoDialogListener(this));
                builder.show();
                break;
        }
    }

    /**
     * Records each new non-null surface and hands it to the helper under this message id; a null
     * holder is ignored.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.errorLog("LeaveVideoActivity", "surfaceCreated holder:" + holder);
        if (holder != null) {
            this.surfaceHolder = holder;
            leaveMessageHelper.setPlaySurface(leaveMessage.getMessageId(), surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.errorLog("LeaveVideoActivity", "surfaceChanged holder:" + holder);
    }

    /**
     * Clears the field first and then passes the null holder, so the helper is detached from the
     * surface as it is torn down.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.errorLog("LeaveVideoActivity", "surfaceDestroyed");
        surfaceHolder = null;
        leaveMessageHelper.setPlaySurface(leaveMessage.getMessageId(), surfaceHolder);
    }

    /**
     * Handles every message the helper or this class posts and returns false in every case. arg1
     * carries either a time or an error code, depending on the case. Many failure cases show a
     * toast and then stop playback through the finishedFlag-guarded finishPlayback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int arg1 = 0;
        int arg2 = 0;
        switch (msg.what) {
            // Case 100 sets the total: arg1 becomes mm:ss and the seek bar maximum, and hours are
            // dropped. For 3725: 3725 % 3600 = 125, 125 / 60 = 2, 125 % 60 = 5, giving "02:05".
            case 100:
                arg1 = msg.arg1;
                arg2 = arg1 % 3600;
                int arg4 = arg2 / 60;
                arg2 = arg1 % 3600 % 60;

                String stopTimeTips = String.format("%02d:%02d", arg4, arg2);
                endTimeTv.setText(stopTimeTips);
                playTimeSeekBar.setMax(arg1);
                break;

            // Case 101 is a progress tick. The position is clamped to the current duration. With a
            // file duration of 30 and a tick of 31, it shows "00:30" and a full bar, and with
            // state 7 that reaches the end check.
            case 101:
                if (playingFromFile) {
                    arg2 = (int) fileDuration;
                } else {
                    arg2 = streamDuration;
                }
                arg1 = msg.arg1;
                if (arg1 > arg2) {
                    arg1 = arg2;
                }
                int arg3 = arg1 % 3600 / 60;
                int seconds = arg1 % 3600 % 60;

                String startTimeTips = String.format("%02d:%02d", arg3, seconds);
                startTimeTv.setText(startTimeTips);
                playTimeSeekBar.setProgress(arg1);
                // End detection only runs when getState() is 7. A file counts as done once progress
                // reaches its duration. A stream counts as done once the helper reports no
                // remaining source buffer (zero or less).
                if (leaveMessage.getState() == 7) {
                    if (playingFromFile) {
                        if (arg1 >= arg2) {
                            if (!finishedFlag) {
                                finishedFlag = true;
                                pauseFlag = false;
                                finishPlayback();
                            }
                        }
                    } else {
                        int sourceBufferRemain = leaveMessageHelper.getSourceBufferRemain(leaveMessage.getMessageId());
                        LogUtil.infoLog("LeaveVideoActivity", "handleUpdatePlayTime: time = " + arg1 + ", mIsFinished = " + finishedFlag
                                + ", sourceBufferRemain = " + sourceBufferRemain);
                        if (sourceBufferRemain <= 0) {
                            if (!finishedFlag) {
                                finishedFlag = true;
                                pauseFlag = false;
                                finishPlayback();
                            }
                        }
                    }
                }
                break;

            // Both codes open a password dialog whose input accepts at most 16 characters. The
            // button labelled cancel gets the cancel listener and the one labelled confirm gets
            // the confirm listener, which receives the input field.
            case 234:
            case 102:
                LayoutInflater inflater2 = LayoutInflater.from(this);
                View passwordEditText2 = inflater2.inflate(R.layout.password_error_layout, null);
                EditText newPasswordInput2 = (EditText) passwordEditText2.findViewById(R.id.new_password);
                newPasswordInput2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                TextView messageTv12 = (TextView) passwordEditText2.findViewById(R.id.message1);
                TextView messageTv22 = (TextView) passwordEditText2.findViewById(R.id.message2);

                messageTv12.setText(R.string.realplay_encrypt_password_error_message);
                messageTv22.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.realplay_encrypt_password_error_title);
                builder.setView(passwordEditText2);
                builder.setPositiveButton(R.string.cancel, new PasswordCancelListener(this));
                builder.setNegativeButton(R.string.confirm, new PasswordConfirmListener(this, newPasswordInput2));
                builder.show();
                break;

            // Case 103 is the recheck from schedulePlayCheck. It keeps polling every two seconds
            // while the helper still lists the id, then calls startPlay once.
            case 103:
                boolean isFind = leaveMessageHelper.messageIsInExecuteItemMap(leaveMessage.getMessageId());
                if (isFind) {
                    schedulePlayCheck();
                } else {
                    startPlay();
                }
                break;

            // Case 203 shows the download-failure text with the code from arg1, then stops
            // playback.
            case 203:
                arg1 = msg.arg1;
                showToastWithCount(R.string.leave_video_download_fail, arg1);
                if (!finishedFlag) {
                    finishedFlag = true;
                    pauseFlag = false;
                    finishPlayback();
                }
                break;
            // Case 205 sets state 7 on the item carried in obj. If no positive duration is known
            // yet for the current mode, it shows the open-file error and stops.
            case 205:
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem leaveMessageItem = (LeaveMessageItem) msg.obj;
                    leaveMessageItem.setState(7);
                    if (playingFromFile) {
                        arg1 = (int) fileDuration;
                    } else {
                        arg1 = streamDuration;
                    }
                    if (arg1 <= 0) {
                        showToast(R.string.leave_video_open_file_fail);
                        if (!finishedFlag) {
                            finishedFlag = true;
                            pauseFlag = false;
                            finishPlayback();
                        }
                    }
                }
                break;
            // Case 212 dismisses the wait dialog and routes on arg1: 99997 goes to login, 106002
            // to hardware verification, and any other code shows the delete-failure text with that
            // code.
            case 212:
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int errorCode = msg.arg1;
                switch (errorCode) {
                    case 99997:
                        ActivityUtils.routeToLogin(this);
                        break;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(this, null);
                        break;
                    default:
                        showToastWithCount(R.string.leave_message_delete_fail, errorCode);
                        break;
                }
                break;
            // Case 213 dismisses the wait dialog and closes the screen.
            case 213:
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            // Cases 214, 215 and 222 show the open-file failure, with the code only for 215 and
            // 222, then stop playback.
            case 214:
                showToast(R.string.leave_video_open_file_fail);
                if (!finishedFlag) {
                    finishedFlag = true;
                    pauseFlag = false;
                    finishPlayback();
                }
                break;
            case 215:
            case 222:
                arg1 = msg.arg1;
                showToastWithCount(R.string.leave_video_open_file_fail, arg1);
                if (!finishedFlag) {
                    finishedFlag = true;
                    pauseFlag = false;
                    finishPlayback();
                }
                break;
            // Cases 217 and 224 stop playback without any toast.
            case 217:
            case 224:
                if (!finishedFlag) {
                    finishedFlag = true;
                    pauseFlag = false;
                    finishPlayback();
                }
                break;
            // Cases 218 and 242 mark that playback has begun, so durations are read here and not
            // in startPlay. A getFileTime of -1 falls back to the item's duration. The total is
            // posted as message 100 rather than applied directly. Then the buttons swap, the
            // progress timer starts and rotation is unlocked.
            case 218:
            case 242:
                streamDuration = leaveMessage.getDuration();
                if (playingFromFile) {
                    fileDuration = leaveMessageHelper.getFileTime(leaveMessage.getMessageId());
                    if (fileDuration == -1) {
                        fileDuration = streamDuration;
                    }
                }
                sendPlayMessage(100, playingFromFile ? (int) fileDuration : streamDuration);

                playBtn.setVisibility(View.INVISIBLE);
                pauseBtn.setVisibility(View.VISIBLE);
                playbackPlayBtn.setVisibility(View.INVISIBLE);
                loadingBar.setVisibility(View.INVISIBLE);
                startTimeTv.setText("00:00");
                playTimeSeekBar.setProgress(0);
                startUpdatePlayTime();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            // Case 219 reports unusable storage and stops playback.
            case 219:
                showToast(R.string.images_playback_sdcard_unusable);
                if (!finishedFlag) {
                    finishedFlag = true;
                    pauseFlag = false;
                    finishPlayback();
                }
                break;
            // Case 220 dismisses the wait dialog, shows the offline warning and stops playback.
            case 220:
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showToast(R.string.offline_warn_text);

                if (!finishedFlag) {
                    finishedFlag = true;
                    pauseFlag = false;
                    finishPlayback();
                }
                break;
            // Case 221 shows the open-player failure with the code from arg1, then stops playback.
            case 221:
                arg1 = msg.arg1;
                showToastWithCount(R.string.leave_video_open_player_fail, arg1);
                if (!finishedFlag) {
                    finishedFlag = true;
                    pauseFlag = false;
                    finishPlayback();
                }
                break;
            // Uses the same login and verification routing as case 212, but the default shows the
            // info-failure text. Playback is stopped afterwards whichever branch ran.
            case 225:
                errorCode = msg.arg1;
                switch (errorCode) {
                    case 99997:
                        ActivityUtils.routeToLogin(this);
                        break;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(this, null);
                        break;
                    default:
                        arg1 = msg.arg1;
                        showToastWithCount(R.string.leave_video_get_info_fail, arg1);
                        break;
                }
                if (!finishedFlag) {
                    finishedFlag = true;
                    pauseFlag = false;
                    finishPlayback();
                }
                break;
            // Case 226 only dismisses the wait dialog and says the message is still executing;
            // playback is left as it is.
            case 226:
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showToast(R.string.leave_video_executing);
                break;
            // Cases 228 and 230 stop playback when pausing or resuming fails; a message whose obj
            // is not an item is ignored.
            case 228:
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    showToast(R.string.leave_video_pause_fail);
                    if (!finishedFlag) {
                        finishedFlag = true;
                        pauseFlag = false;
                        finishPlayback();
                    }
                }
                break;
            case 230:
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    showToast(R.string.leave_video_resume_fail);
                    if (!finishedFlag) {
                        finishedFlag = true;
                        pauseFlag = false;
                        finishPlayback();
                    }
                }
                break;
            // Case 233 re-reads the device by serial and refreshes the name label when the device
            // is found.
            case 233:
                device = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(leaveMessage.getDeviceSerial());
                if (nameTv != null && device != null) {
                    nameTv.setText(device.getName());
                }
                break;
        }
        return false;
    }

    /**
     * Called from the pause button, onStop and the screen-off receiver. After a successful pause,
     * pauseFlag is set so the next startPlay resumes rather than starting over.
     */
    private void pausePlay() {
        int playState = leaveMessage.getPlayState();
        // When getPlayState() is 1, this method stops playback instead of pausing it. When getPlayState() is 2, it
        // pauses through the helper, calls setPlayState(3), and stops the progress timer. Any other value
        // changes nothing.
        if (playState == 1) {
            if (!finishedFlag) {
                finishedFlag = true;
                pauseFlag = false;
                finishPlayback();
            }
        } else if (playState == 2) {
            leaveMessageHelper.pauseLeaveVideo(leaveMessage.getMessageId());
            leaveMessage.setPlayState(3);
            stopUpdatePlayTime();
            pauseFlag = true;
            loadingBar.setVisibility(View.INVISIBLE);
            pauseBtn.setVisibility(View.INVISIBLE);
            playBtn.setVisibility(View.VISIBLE);
            playbackPlayBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point for every play request. A fresh start resets both durations and the progress
     * display, then asks the helper, which reports back through handler; the button swap and
     * sizing happen later, on 218/242. A resume calls the helper, sets play state 2 and restarts
     * the timer at once without waiting for a message.
     */
    final void startPlay() {
        int playState = leaveMessage.getPlayState();
        LogUtil.infoLog("LeaveVideoActivity", "onPlayBtnClick: playState " + playState + ", mPauseFlag " + pauseFlag);
        // startPlay does nothing when getPlayState() is 1 or 3.
        if (playState == 1 || playState == 3) {
            return;
        } else if (!pauseFlag) {
            finishedFlag = false;
            if (titleBar.getVisibility() == View.VISIBLE) {
                playtimeControlBar.setVisibility(View.VISIBLE);
            } else {
                playtimeControlBar.setVisibility(View.INVISIBLE);
            }
            startTimeTv.setText("00:00");
            endTimeTv.setText("00:00");
            playTimeSeekBar.setProgress(0);
            playbackPlayBtn.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            // getLocalFilePath can be null for items with no stored file; file then stays null and
            // the download path is taken.
            String fileFullName = leaveMessage.getLocalFilePath();
            File file = null;
            if (fileFullName != null) {
                file = new File(fileFullName);
            }
            streamDuration = 0;
            fileDuration = -1;
            // Local playback needs three things: mounted storage, getState() equal to 7, and an existing
            // file at getLocalFilePath(). Anything else goes through download-and-play, so a removed SD card
            // falls back to the network.
            if (!unmounted && leaveMessage.getState() == 7 && file != null && file.exists()) {
                leaveMessageHelper.startPlayLeaveVideo(leaveMessage, handler);
                playingFromFile = true;
            } else {
                leaveMessageHelper.downloadAndPlayLeaveVideo(leaveMessage, savePath, handler);
                playingFromFile = false;
            }
        } else {
            leaveMessageHelper.resumeLeaveVideo(leaveMessage.getMessageId());
            leaveMessage.setPlayState(2);
            startUpdatePlayTime();
            playBtn.setVisibility(View.INVISIBLE);
            pauseBtn.setVisibility(View.VISIBLE);
            playbackPlayBtn.setVisibility(View.INVISIBLE);
            pauseFlag = false;
        }
    }

    /**
     * Stops the helper and the timer and returns the screen to its idle look: title visible,
     * control bar hidden, both play buttons shown, portrait locked. It does not touch finishedFlag
     * or pauseFlag; every caller here sets those first.
     */
    final void finishPlayback() {
        LogUtil.infoLog("LeaveVideoActivity", "handlePlayFileFinished");
        leaveMessageHelper.stopPlayLeave(leaveMessage.getMessageId());
        stopUpdatePlayTime();
        titleBar.setVisibility(View.VISIBLE);
        playtimeControlBar.setVisibility(View.INVISIBLE);
        playBtn.setVisibility(View.VISIBLE);
        playbackPlayBtn.setVisibility(View.VISIBLE);
        pauseBtn.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Stops any previous timer first, so a resume followed by a later 218 leaves a single timer
     * running. The new task is scheduled with no delay and a 500 ms period on the Timer's
     * background thread.
     */
    private void startUpdatePlayTime() {
        LogUtil.infoLog("LeaveVideoActivity", "startUpdatePlayTime");
        stopUpdatePlayTime();
        updateTimer = new Timer();
        updateTask = new PlayTimeUpdateTask(this);
        updateTimer.schedule(updateTask, 0, 500);
    }

    /**
     * A cancelled Timer cannot schedule again, so both references are nulled and the next start
     * builds fresh ones.
     */
    private void stopUpdatePlayTime() {
        LogUtil.infoLog("LeaveVideoActivity", "stopUpdatePlayTime");
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
    }

    /**
     * Re-lays the screen in place for the new orientation. In both branches the helper's surface
     * is set to null before the window layout changes and handed back afterwards, so it is
     * detached while the view is resized.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isLandscape = false;
        boolean isPortrait = false;
        if (this.getResources().getConfiguration().orientation == 2) {
            isLandscape = true;
        }
        if (this.getResources().getConfiguration().orientation == 1) {
            isPortrait = true;
        }
        LogUtil.infoLog("LeaveVideoActivity", "onConfigurationChanged isLandscape:" + isLandscape + ", isPortrait:" + isPortrait);
        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // Landscape goes fullscreen: the window fills its parent, the name and reply rows are
        // removed, and the bars are hidden only if the user had already hidden them.
        if (isLandscape) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if (controlsHidden) {
                titleBar.setVisibility(View.INVISIBLE);
                playtimeControlBar.setVisibility(View.INVISIBLE);
            }
            leaveMessageHelper.setPlaySurface(leaveMessage.getMessageId(), null);

            RelativeLayout.LayoutParams viewLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            viewLayoutLayoutParams.addRule(RelativeLayout.BELOW, 0);
            viewLayoutLayoutParams.addRule(RelativeLayout.ABOVE, 0);
            playbackWndLayout.setLayoutParams(viewLayoutLayoutParams);
            leaveMessageHelper.setPlaySurface(leaveMessage.getMessageId(), playbackSurfaceView.getHolder());
            nameLayout.setVisibility(View.GONE);
            replyLayout.setVisibility(View.GONE);
        } else if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleBar.setVisibility(View.VISIBLE);
            leaveMessageHelper.setPlaySurface(leaveMessage.getMessageId(), null);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screenWidth, (int) (this.screenWidth * 0.5625F));
            layoutParams.addRule(RelativeLayout.BELOW, R.id.leavevideo_name_layout);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.leavevideo_reply_layout);
            playbackWndLayout.setLayoutParams(layoutParams);
            leaveMessageHelper.setPlaySurface(leaveMessage.getMessageId(), playbackSurfaceView.getHolder());
            nameLayout.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Posts what=messageID and arg1=time to this activity's own handler, so handleMessage
     * processes it after the current message returns. It does nothing before onCreate builds the
     * handler.
     */
    final void sendPlayMessage(int messageID, int time) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = messageID;
            message.arg1 = time;
            message.arg2 = 0;
            handler.sendMessage(message);
        }
    }

    /**
     * Checks again after two seconds whether the message is still being executed.
     */
    private void schedulePlayCheck() {
        // Case 103 ignores arg1. The 2000 ms delay sets the polling interval, and onDestroy
        // removes any recheck still pending.
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 103;
            message.arg1 = 0;
            handler.sendMessageDelayed(message, 2000);
        }
    }

    /**
     * Maps media broadcasts onto setUnmounted: mounted clears the flag, any of the four removal
     * actions sets it, and other actions change nothing.
     */
    static void onReceiveMediaBroadcast(LeaveVideoActivity activity, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            activity.setUnmounted(false);
        } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                || action.equals(Intent.ACTION_MEDIA_REMOVED)
                || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)
                || action.equals(Intent.ACTION_MEDIA_EJECT)) {
            LogUtil.infoLog("LeaveVideoActivity", "onReceiveMediaBroadcast action:" + action);
            activity.setUnmounted(true);
        }
    }

    /**
     * Inner receiver, so it can reach the enclosing activity's pauseFlag and pausePlay directly.
     */
    private final class ScreenOffReceiver extends BroadcastReceiver {
        private String lastAction = null;

        private ScreenOffReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            // When the screen turns off, pausePlay pauses a playing item (play state 2) or stops
            // one in play state 1. Playback that is already paused is left alone, so the pause is
            // not repeated.
            if ("android.intent.action.SCREEN_OFF".equals(lastAction)) {
                if (LeaveVideoActivity.this.pauseFlag)
                    return;
                LeaveVideoActivity.this.pausePlay();
            }
        }
    }
}
