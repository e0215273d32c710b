/*
 * Runs one live-view screen: it binds a camera and device to a RealPlayer, drives the overlays of
 * its ScreenFrameLayout and reports every state change to the registered PlayerCallbacks.
 * playStream starts the player on a worker thread and posts failures to the screen's handler. The
 * handler also receives the player's own events, and the package methods marked with message
 * numbers react to them. stopPlay, onPlayFail, reset and setDevice all tear down the player,
 * timers and recording before changing what the screen shows. playState, stopped, recording and
 * the three timers are the state that these paths share, so a change to one path usually needs the
 * same change in the others.
 */
package com.welrivik.xdenvision.realplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.VideoGoException;
import com.videogo.realplay.RealPlayer;
import com.videogo.realplay.RealPlayerHelper;
import com.videogo.util.AppConfig;
import com.videogo.util.DatabaseUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.widget.realplay.EzvizFrameLayout;
import com.welrivik.xdenvision.widget.realplay.ScreenFrameLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * One screen of the live view: its camera, its player and the views of its ScreenFrameLayout.
 * Play states: 0 idle, 1 starting, 2 stopped, 3 playing, 5 failed.
 */
public class RealPlayControl {

    /** Told about the play events of a screen; the id is the screen's index. */
    public interface PlayerCallback {
        /**
         * Fired by playStream once a start really begins, and by refreshControlIcon while the
         * state is 1.
         */
        void onPlayStarting(int id);

        /**
         * Fired by stopPlay only when the screen was starting or playing, by onPlayFail every
         * time, and by refreshControlIcon for every state other than 1 and 3.
         */
        void onPlayStopped(int id);

        /**
         * Fired by restartPlay when the stream is up, and by refreshControlIcon while the state is
         * 3.
         */
        void onPlayRestarting(int id);

        void onPlaySucceeded(int id);

        /**
         * Fired only by reset, after stopPlay may already have sent onPlayStopped.
         */
        void onReset();

        /**
         * Fired only by onRecordFail, after a recording ends with an error.
         */
        void onPlayFailed();

        /**
         * Fired by endRecording, so it follows both a normal stop and a failed recording.
         */
        void onRecordStopped(int id);
    }

    /** A single tap on the zoomed screen. */
    interface ClickCallback {
        /**
         * The constructor installs ControlsToggle; the package-private callback field lets another
         * handler replace it.
         */
        void onSingleClick();
    }

    /** Seconds the limit prompt counts down before a time-limited stream stops. */
    private static final int LIMIT_COUNTDOWN = 30;

    final Activity activity;
    CameraInfoEx cameraInfo;
    DeviceInfoEx deviceInfo;
    final ScreenFrameLayout screenLayout;
    private final EzvizFrameLayout frameLayout;

    final SurfaceView surfaceView;
    final View loadingLayout;
    final TextView loadingText;
    final ImageView replaceImage;
    private final View controlLayout;
    private final TextView tipText;
    final View limitLayout;
    final TextView limitTitle;
    final TextView scaleText;
    private final TextView recordText;

    RealPlayer player;
    private final RealPlayerHelper playManager = RealPlayerHelper.getInstance();
    /**
     * The player gets this handler through setHandler, so its events arrive here; the class also
     * posts its own runnables and messages to it.
     */
    private final Handler handler = new PlayWindowHandler(this);
    /**
     * Notified in insertion order on each state change; addCallback ignores a listener that is
     * already present.
     */
    private final List<PlayerCallback> callbacks = new ArrayList<PlayerCallback>();
    ClickCallback callback;

    /**
     * playStream sets 1, restartPlay sets 3, stopPlay turns 1 or 3 into 2, onPlayFail sets 5 and
     * reset sets 0.
     */
    private int playState = 0;
    /**
     * Set by reset, markStopped and handleLimitStop, and cleared by playStream and setPassword;
     * startPlay reads it to decide whether to play or only show the idle face.
     */
    private boolean stopped = false;
    private boolean recording = false;
    private String recordFile;
    private int recordSeconds;
    private Timer recordTimer;
    private Bitmap lastFrame;
    private float zoomScale = 1f;
    /**
     * zoom sets this together with zoomScale, while setZoomScale changes zoomScale alone.
     */
    float zoomRatio = 1f;

    /**
     * Set to LIMIT_COUNTDOWN when the play limit is reached, and set back to 0 by
     * finishLimitCountdown.
     */
    int limitCountdown;
    private int playSeconds;
    private Timer refreshTimer;
    private Timer countdownTimer;

    boolean passwordDisplayed = false;
    EditText passwordEdit;
    private AlertDialog passwordDialog;
    /**
     * These are string resource ids that must be set before showPasswordDialog runs; a second
     * message of 0 means the dialog has only one line.
     */
    int pendingPasswordTitle;
    int pendingPasswordMessage1;
    int pendingPasswordMessage2;

    public RealPlayControl(Activity activity, CameraInfoEx cameraInfo, DeviceInfoEx deviceInfo,
                           ScreenFrameLayout screenLayout, EzvizFrameLayout frameLayout) {
        this.activity = activity;
        this.cameraInfo = cameraInfo;
        this.deviceInfo = deviceInfo;
        this.screenLayout = screenLayout;
        this.frameLayout = frameLayout;
        // Every id looked up here must exist in the screen's layout, because later calls use these
        // views without null checks.
        surfaceView = (SurfaceView) screenLayout.findViewById(R.id.surface_view);
        loadingLayout = screenLayout.findViewById(R.id.realplay_loading_pb_ly);
        loadingText = (TextView) screenLayout.findViewById(R.id.realplay_loading_tv);
        replaceImage = (ImageView) screenLayout.findViewById(R.id.replace_iv);
        controlLayout = screenLayout.findViewById(R.id.realplay_control);
        tipText = (TextView) screenLayout.findViewById(R.id.realplay_tip_tv);
        limitLayout = screenLayout.findViewById(R.id.limit_layout);
        limitTitle = (TextView) screenLayout.findViewById(R.id.limit_title);
        scaleText = (TextView) screenLayout.findViewById(R.id.realplay_ratio_tv);
        recordText = (TextView) screenLayout.findViewById(R.id.realplay_record_tv);
        callback = new ControlsToggle();
        surfaceView.setOnTouchListener(new PlayZoomListener(this, frameLayout));
        // A new screen starts on its idle face: the camera name, or the pick-a-camera hint when no
        // camera is given.
        showIdle();
    }

    public final CameraInfoEx getCameraInfo() {
        return cameraInfo;
    }

    public final DeviceInfoEx getDeviceInfo() {
        return deviceInfo;
    }

    public final ScreenFrameLayout getScreenLayout() {
        return screenLayout;
    }

    public final RealPlayer getPlayer() {
        return player;
    }

    public final RealPlayerHelper getPlayManager() {
        return playManager;
    }

    public final int getPlayState() {
        return playState;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /** Marks the screen stopped so later resumes leave it alone. */
    public final void markStopped() {
        stopped = true;
    }

    public final boolean isRecording() {
        return recording;
    }

    public final float getZoomScale() {
        return zoomScale;
    }

    public final void setZoomScale(float scale) {
        zoomScale = scale;
    }

    public final void addCallback(PlayerCallback cb) {
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    private int index() {
        // This id is the index passed to every callback and sent to the camera picker.
        return screenLayout.getScreenId();
    }

    /** Gives the screen another camera; the old stream is stopped first. */
    public final void setDevice(CameraInfoEx cameraInfo, DeviceInfoEx deviceInfo) {
        // The stream is stopped while the old player and camera are still set; the stopped flag is
        // left unchanged.
        stopPlay();
        clearCapture();
        this.cameraInfo = cameraInfo;
        this.deviceInfo = deviceInfo;
        showIdle();
    }

    /** Empties the screen: no camera, no stream. */
    public final void reset() {
        stopPlay();
        clearCapture();
        cameraInfo = null;
        deviceInfo = null;
        // The screen is also marked stopped, so a later startPlay only shows the idle face.
        stopped = true;
        playState = 0;
        showIdle();
        for (PlayerCallback cb : callbacks) {
            cb.onReset();
        }
    }

    /** The verify code typed on the verify-code screen; playback starts again with it. */
    public final void setPassword(String password) {
        stopped = false;
        // The code reaches the device through playStream, which stores it in deviceInfo before the
        // encryption check.
        playStream(password);
    }

    /** The screen's first start: stopped screens only show their idle face. */
    public final void startPlay() {
        if (stopped) {
            showIdle();
        } else {
            playStream(null);
        }
    }

    /**
     * Starts the stream, with the device's verify code when one is given. A screen without a
     * camera, or already starting or playing, is left as it is.
     */
    public final void playStream(String password) {
        // Idle, stopped and failed screens (0, 2, 5) go on to start; a screen that is starting or
        // playing returns without any callback.
        if (cameraInfo == null || deviceInfo == null || playState == 1 || playState == 3) {
            return;
        }
        if (password != null) {
            deviceInfo.setPassword(password);
        }
        // Video encryption on and no password known: the verify code is asked for first (134).
        if (deviceInfo.getIsEncrypt() == 1 && TextUtils.isEmpty(deviceInfo.getPassword())) {
            // Nothing is started yet and the state stays as it was, so a later call with a code
            // can still get through the guard above.
            handler.sendEmptyMessage(134);
            return;
        }
        stopped = false;
        playState = 1;
        controlLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Progress begins at 0% here and is then raised by updateLoadingProgress.
        loadingText.setText("0%");
        surfaceView.setVisibility(View.VISIBLE);
        for (PlayerCallback cb : callbacks) {
            cb.onPlayStarting(index());
        }
        // An existing player is kept and only given the current camera and surface again.
        if (player == null) {
            player = new RealPlayer(activity);
            player.setHandler(handler);
        }
        player.setCameraInfo(deviceInfo, cameraInfo);
        player.setPlaySurface(surfaceView.getHolder());
        // The stream comes over the cloud; the LAN path needs a device login first.
        player.setRealPlayType(1);
        // The thread works on this local copy, because stopPlay or onPlayFail may set player to
        // null while the start is still running.
        final RealPlayer starting = player;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    starting.newDeviceStartPlay();
                } catch (VideoGoException e) {
                    // The error code travels in arg1 of message 103.
                    handler.obtainMessage(103, e.getErrorCode(), 0).sendToTarget();
                }
            }
        }).start();
    }

    public final void stopPlay() {
        // Timers and any recording are ended before the player is released, because stopRecording
        // needs the player to stop the record.
        cancelLimitTimers();
        if (recording) {
            stopRecording();
        }
        if (player != null) {
            final RealPlayer stopping = player;
            // The field is cleared before the release thread runs, so playStream called right
            // after this creates a fresh player.
            player = null;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    stopping.newDeviceStopPlay();
                }
            }).start();
        }
        // Only a starting or playing screen becomes stopped and reports it; idle or failed screens
        // keep their state.
        if (playState == 1 || playState == 3) {
            playState = 2;
            for (PlayerCallback cb : callbacks) {
                cb.onPlayStopped(index());
            }
        }
        loadingLayout.setVisibility(View.GONE);
        showIdle();
    }

    /** Message 102: the stream is up. */
    final void restartPlay() {
        playState = 3;
        controlLayout.setVisibility(View.GONE);
        replaceImage.setVisibility(View.GONE);
        if (player != null) {
            // The player follows the app-wide sound setting every time the stream comes up.
            if (com.videogo.util.LocalInfo.getInstance().isSoundOn()) {
                player.openSound();
            } else {
                player.closeSound();
            }
        }
        for (PlayerCallback cb : callbacks) {
            cb.onPlayRestarting(index());
        }
        // Only devices with a stream time limit get the one-second refresh timer. For example,
        // with a 60000 ms limit, onRefreshTick reaches the limit on its sixtieth tick.
        if (deviceInfo != null && deviceInfo.getStreamStopTimeMs() > 0) {
            playSeconds = 0;
            refreshTimer = new Timer();
            refreshTimer.schedule(new RefreshTask(this), 1000, 1000);
        }
    }

    /** Message 103: the stream could not start or broke off. */
    final void onPlayFail(int errorCode) {
        // The teardown is the same as in stopPlay, but the state becomes 5 and onPlayStopped is
        // sent whatever the previous state was.
        cancelLimitTimers();
        if (recording) {
            stopRecording();
        }
        if (player != null) {
            final RealPlayer failed = player;
            player = null;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    failed.newDeviceStopPlay();
                }
            }).start();
        }
        playState = 5;
        loadingLayout.setVisibility(View.GONE);
        controlLayout.setVisibility(View.VISIBLE);
        // The screen shows the failure text with the error code appended in parentheses.
        tipText.setText(activity.getString(R.string.realplay_play_fail) + " (" + errorCode + ")");
        for (PlayerCallback cb : callbacks) {
            cb.onPlayStopped(index());
        }
    }

    /** Messages 124-126: connection progress. */
    final void updateLoadingProgress(int percent) {
        // Progress is applied through the handler, not directly, so the text changes on the
        // handler's thread.
        handler.postDelayed(new ProgressTextRunnable(this, percent), 0);
    }

    /** Keeps the last frame over the screen while the layout changes. */
    public final void refreshSnapshot() {
        // A frame is taken only while the stream plays; a failed grab leaves the overlay
        // untouched.
        if (player == null || playState != 3) {
            return;
        }
        try {
            lastFrame = player.getPictrue();
        } catch (VideoGoException e) {
            lastFrame = null;
        }
        if (lastFrame != null) {
            replaceImage.setImageBitmap(lastFrame);
            replaceImage.setVisibility(View.VISIBLE);
            // The frame covers the surface for about a second, until HideTipRunnable runs.
            handler.postDelayed(new HideTipRunnable(this), 1000);
        }
    }

    public final void clearCapture() {
        replaceImage.setImageDrawable(null);
        replaceImage.setVisibility(View.GONE);
        lastFrame = null;
    }

    public final void showSurfaceView() {
        surfaceView.setVisibility(View.VISIBLE);
    }

    /** Tells the callbacks the state again, so the bar's icons match the selected screen. */
    public final void refreshControlIcon() {
        for (PlayerCallback cb : callbacks) {
            if (playState == 3) {
                cb.onPlayRestarting(index());
            } else if (playState == 1) {
                cb.onPlayStarting(index());
            } else {
                cb.onPlayStopped(index());
            }
        }
    }

    /** Sizes the screen's overlays for the number of windows shown; zoom is only for one window. */
    public final void applyOrientation(int windowCount) {
        // Grids of 4, 9 or 16 screens drop any zoom back to 1.
        if (windowCount != 1 && zoomScale != 1f) {
            zoom(1f);
        }
        // Grids of more than four screens (9 and 16) use 10 sp text; grids of one or four use 14
        // sp.
        tipText.setTextSize(windowCount > 4 ? 10 : 14);
        loadingText.setTextSize(windowCount > 4 ? 10 : 14);
    }

    /** Zooms the picture around its centre; 1 shows the whole picture. */
    public final void zoom(float scale) {
        // The scale is recorded even without a player, but the display region and the label change
        // only when a player exists.
        zoomScale = scale;
        zoomRatio = scale;
        if (player == null) {
            return;
        }
        int width = surfaceView.getWidth();
        int height = surfaceView.getHeight();
        com.videogo.widget.CustomRect original = new com.videogo.widget.CustomRect(0, 0, width, height);
        // For a 1280x720 surface at scale 2, w = 640 and h = 360, left = 320 and top = 180, so the
        // shown region is (320, 180, 960, 540).
        int w = (int) (width / scale);
        int h = (int) (height / scale);
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        com.videogo.widget.CustomRect current = new com.videogo.widget.CustomRect(left, top, left + w, top + h);
        try {
            player.setDisplayRegion(scale > 1f, original, current);
        } catch (VideoGoException e) {
            e.printStackTrace();
        }
        scaleText.setVisibility(scale > 1f ? View.VISIBLE : View.INVISIBLE);
        // The label drops the fraction, so a scale of 2.5 reads "2X"; at scale 1 the label is
        // hidden.
        scaleText.setText((int) scale + "X");
    }

    public final void toggleRecord() {
        // While a recording runs, the same action stops it, whatever the play state is.
        if (recording) {
            stopRecording();
            return;
        }
        if (player == null || playState != 3) {
            return;
        }
        // Recordings are grouped in one folder per day under the app's storage path, named like
        // yyyyMMdd.
        File dir = new File(AppConfig.getInstance().getStoragePath(), new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        dir.mkdirs();
        // The file name joins the device serial and the current milliseconds, so two recordings of
        // the same camera get different names.
        recordFile = new File(dir, cameraInfo.getDeviceSerial() + "_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            player.startRecord(recordFile, dir.getPath(), activity.getResources(), 1);
            DatabaseUtil.insertImage(activity, cameraInfo.getCameraName(), cameraInfo.getDeviceSerial(), null, recordFile, recordFile, 1);
            // Success is reported as message 107 carrying the path; a failure is reported as
            // message 108 carrying the error code.
            handler.obtainMessage(107, recordFile).sendToTarget();
        } catch (VideoGoException e) {
            handler.obtainMessage(108, e.getErrorCode(), 0).sendToTarget();
        }
    }

    /** Message 107: recording runs; a timer shows its length. */
    final void startRecording(String file) {
        recording = true;
        recordFile = file;
        recordSeconds = 0;
        recordText.setText("00:00");
        recordText.setVisibility(View.VISIBLE);
        recordTimer = new Timer();
        // The first tick comes one second after the start, so the label begins at 00:00.
        recordTimer.schedule(new TickTimerTask(this), 1000, 1000);
    }

    final void onRecordTick() {
        recordSeconds++;
        // For example, 125 seconds shows as 02:05; minutes are not wrapped into hours.
        recordText.setText(String.format("%02d:%02d", recordSeconds / 60, recordSeconds % 60));
    }

    private void stopRecording() {
        if (player != null) {
            // Without a player only the state and views are reset, yet the saved toast still
            // appears.
            player.stopRecord();
        }
        endRecording();
        Utils.showToast(activity, R.string.realplay_record_saved);
    }

    /** Message 108: the recording failed or stopped. */
    final void onRecordFail(int errorCode) {
        endRecording();
        Utils.showToast(activity, R.string.remoteplayback_record_fail, errorCode);
        for (PlayerCallback cb : callbacks) {
            cb.onPlayFailed();
        }
    }

    private void endRecording() {
        recording = false;
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        recordText.setVisibility(View.GONE);
        for (PlayerCallback cb : callbacks) {
            cb.onRecordStopped(index());
        }
    }

    /** Message 109: a snapshot was saved. */
    final void onCaptureSaved(String path) {
        Utils.showToast(activity, R.string.realplay_capture_saved);
    }

    /** Messages 111/112: the device refused the verify code; the texts are pending. */
    final void showPasswordDialog() {
        // Playback is stopped first, so after a confirmed code the screen starts again from state
        // 2.
        stopPlay();
        passwordEdit = new EditText(activity);
        passwordEdit.setHint(R.string.realplay_password_hint);
        String message = activity.getString(pendingPasswordMessage1);
        if (pendingPasswordMessage2 != 0) {
            message = message + "\n" + activity.getString(pendingPasswordMessage2);
        }
        passwordDialog = new AlertDialog.Builder(activity)
                .setTitle(pendingPasswordTitle)
                .setMessage(message)
                .setView(passwordEdit)
                .setPositiveButton(R.string.confirm, new PasswordInputListener(this))
                .setNegativeButton(R.string.cancel, new ConfirmClickListener(this))
                .setOnCancelListener(new CancelListener(this))
                .create();
        // passwordDisplayed stays true until onPasswordDialogClosed clears it.
        passwordDisplayed = true;
        passwordDialog.show();
    }

    /** The verify-code dialog was left without a code: the screen says so. */
    final void onPasswordCancelled() {
        controlLayout.setVisibility(View.VISIBLE);
        // The pending title resource is reused as the tip text.
        tipText.setText(pendingPasswordTitle);
    }

    final void onPasswordDialogClosed() {
        passwordDisplayed = false;
        passwordDialog = null;
    }

    /** Message 134: the video is encrypted and no verify code is known; offers to enter one. */
    final void showVerifyCodePrompt() {
        // stopPlay ends in showIdle, so the verify-code tip and its click listener must be set
        // after it.
        stopPlay();
        controlLayout.setVisibility(View.VISIBLE);
        tipText.setText(R.string.realplay_verify_code_tip);
        controlLayout.setOnClickListener(new VerifyCodeClickListener(this));
    }

    /** Played seconds of a time-limited device; the prompt starts when the limit is reached. */
    static void onRefreshTick(RealPlayControl owner) {
        owner.playSeconds++;
        // The stream limit is in milliseconds, while playSeconds counts seconds, so it is
        // multiplied by 1000 before the check.
        if (owner.playSeconds * 1000 >= owner.deviceInfo.getStreamStopTimeMs()) {
            if (owner.refreshTimer != null) {
                // The refresh timer is cancelled so the countdown starts only once.
                owner.refreshTimer.cancel();
                owner.refreshTimer = null;
            }
            owner.limitCountdown = LIMIT_COUNTDOWN;
            owner.limitLayout.setVisibility(View.VISIBLE);
            owner.countdownTimer = new Timer();
            // The first countdown step runs at once and the rest follow each second.
            owner.countdownTimer.schedule(new CountdownTask(owner), 0, 1000);
        }
    }

    final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    static void finishLimitCountdown(RealPlayControl owner) {
        owner.limitCountdown = 0;
        owner.playSeconds = 0;
    }

    /** The limit ended the stream: the screen stays stopped until the user starts it again. */
    static void handleLimitStop(RealPlayControl owner) {
        // Marking the screen stopped keeps startPlay from playing it again on its own.
        owner.stopped = true;
        owner.controlLayout.setVisibility(View.VISIBLE);
        owner.tipText.setText(R.string.realplay_limit_stopped);
    }

    private void cancelLimitTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        cancelCountdown();
        // The limit prompt is hidden together with its timers.
        limitLayout.setVisibility(View.GONE);
    }

    /** A screen without a stream: its name, or the hint to pick a camera. */
    private void showIdle() {
        loadingLayout.setVisibility(View.GONE);
        limitLayout.setVisibility(View.GONE);
        scaleText.setVisibility(View.INVISIBLE);
        recordText.setVisibility(View.GONE);
        controlLayout.setVisibility(View.VISIBLE);
        // The listener is removed and the view made unclickable; setOnClickListener makes it
        // clickable again only for an empty screen.
        controlLayout.setOnClickListener(null);
        controlLayout.setClickable(false);
        if (cameraInfo == null) {
            tipText.setText(R.string.realplay_no_camera);
            controlLayout.setOnClickListener(new SelectCameraClickListener());
        } else {
            tipText.setText(cameraInfo.getCameraName());
        }
    }

    /** An empty screen opens the camera picker; its answer comes back as request 101. */
    private final class SelectCameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, SelectDeviceInfoActivity.class);
            // The picker gets this screen's index and, from a MultiRealPlayActivity, the cameras
            // already shown.
            intent.putExtra("screen_index", index());
            if (activity instanceof MultiRealPlayActivity) {
                intent.putExtra("cameraInfoEx", ((MultiRealPlayActivity) activity).getVisibleCameras());
            }
            // The picked camera comes back to the activity's onActivityResult with request code
            // 101.
            activity.startActivityForResult(intent, 101);
        }
    }

    /** Single tap on the zoomed screen shows or hides the landscape controls. */
    private final class ControlsToggle implements ClickCallback {
        @Override
        public void onSingleClick() {
            // Nothing happens unless the activity is a MultiRealPlayActivity with a layoutHelper.
            if (activity instanceof MultiRealPlayActivity
                    && ((MultiRealPlayActivity) activity).layoutHelper != null) {
                ((MultiRealPlayActivity) activity).layoutHelper.toggleMultiPopup();
            }
        }
    }
}
