/*
 * Runs a multi-window live view where each child of the frame layout shows one camera through its
 * own RealPlayControl, and the screen id is that child's index. onCreate fills the windows from
 * the recent-camera store and restores the saved window count from PushType.MULTI_MODE, which
 * onBackPressed writes back along with the camera list. The frame layout's selected id decides
 * which control the title bar, settings button, playback entry and RealplayOperateControl act on.
 * Lifecycle callbacks, orientation changes, low memory and opening playback start and stop
 * streams; a control's stopped flag and its window's visibility decide which streams resume.
 */
package com.welrivik.xdenvision.realplay;

import com.videogo.devicemgt.DeviceInfoController;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.devicemgt.DeviceSettingActivity;
import com.welrivik.xdenvision.devicemgt.NonVideoDeviceInfoActivity;
import com.welrivik.xdenvision.remoteplayback.RemotePlayBackUtils;
import com.welrivik.xdenvision.share.ShareReceiveActivity;
import com.welrivik.xdenvision.widget.realplay.EzvizFrameLayout;
import com.welrivik.xdenvision.widget.realplay.MultiPlayPopup;
import com.welrivik.xdenvision.widget.realplay.RecentCameraStore;
import com.welrivik.xdenvision.widget.realplay.ScreenFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MultiRealPlayActivity extends RootActivity implements View.OnClickListener {

    /**
     * One control per frame child, in child order, so list position and screen id match once
     * onCreate has run. The list stays empty when the start camera or its device cannot be found.
     */
    List<RealPlayControl> screens = new ArrayList<>();

    /**
     * Orientation last applied by applyOrientation. It starts as portrait, so the first resume in
     * landscape still runs the full landscape switch.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Null when onCreate found no start camera, which is why most callers check it first.
     */
    RealplayOperateControl layoutHelper;

    /**
     * Starts at 4, but the grid actually shown follows frameLayout.getLayoutMode(), which
     * MULTI_MODE restores.
     */
    public int screenCount = 4;

    EzvizFrameLayout frameLayout;

    TextView titleText;

    private RecentCameraStore recentCameraStore;


    /**
     * True until the first onResume has started the windows. switchDisplayMode also reads it to
     * skip its layout delay.
     */
    private boolean firstResume = true;

    /**
     * Locks the activity to the orientation the device is currently held in,
     * taking the display's natural orientation into account, and returns the requested orientation.
     */
    static int lockScreenOrientation(MultiRealPlayActivity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The display counts as naturally portrait when it is tall at 0 or 180 degrees, or wide at
        // 90 or 270 degrees.
        boolean naturalPortrait = ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height);
        int requested;
        if (naturalPortrait) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        activity.setRequestedOrientation(requested);
        return requested;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.multi_realplay_page);
        frameLayout = findViewById(R.id.frame_layout);
        titleText = findViewById(R.id.title_text);
        previewDeviceText = findViewById(R.id.preview_device_text);
        settingsButton = findViewById(R.id.device_settings);
        playbackLayout = findViewById(R.id.realplay_playback_ly);
        playbackLayout.setOnClickListener(this);
        playbackButton = findViewById(R.id.realplay_playback_btn_small);
        playbackButton.setOnClickListener(this);
        multiButton = findViewById(R.id.multi_btn);

        deleteLayout = findViewById(R.id.delete_layout);
        // The start camera comes from the "deviceSerial" and "channelNo" extras, with channel 1 as
        // the default. Both the camera and its device must resolve before any windows are set up.
        CameraInfoEx cameraInfoEx = CameraInfoManager.getInstance().getCameraInfoEx(getIntent().getStringExtra("deviceSerial"), getIntent().getIntExtra("channelNo",1));
        DeviceInfoEx deviceInfo = null;
        if (cameraInfoEx != null){
            deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(cameraInfoEx.getDeviceSerial());
        }
        if (cameraInfoEx != null && deviceInfo != null){
            titleText.setText(cameraInfoEx.getCameraName());
            int count = frameLayout.getChildCount();
            // Screen indices follow child order (0..count-1). They must be set before selection,
            // lookup or control creation, because all of those match on getScreenId().
            for (int i = 0; i < count; i++){
                ScreenFrameLayout view = (ScreenFrameLayout) frameLayout.getChildAt(i);
                view.setScreenId(i);
            }
            if (cameraInfoEx.isShared()){
                // A shared camera turns the settings button into a delete button, because onClick
                // runs the share-quit flow for it.
                settingsButton.setBackgroundResource(R.drawable.deletebtn_selector);
            } else {
                settingsButton.setBackgroundResource(R.drawable.common_title_setup_selector);
            }
            layoutHelper = new RealplayOperateControl(this, frameLayout);
            recentCameraStore = new RecentCameraStore(this);
            // Window i takes cached entry i. For example, with 2 cached entries and 4 windows,
            // windows 2 and 3 get controls with a null camera and device.
            List<RecentCameraStore.CameraEntry> cached = recentCameraStore.updateRecentCameras(deviceInfo, cameraInfoEx,
                    ((Integer) com.videogo.util.PushType.MULTI_MODE.getValue()).intValue());
            // Uses the store's selected index when it is 0 or more, and otherwise keeps the
            // frame's current selection.
            frameLayout.highlightSelected(recentCameraStore.getSelectedIndex() >= 0 ? recentCameraStore.getSelectedIndex() : frameLayout.getSelectedId());
            for (int i = 0; i < count; i++){
                ScreenFrameLayout screen = (ScreenFrameLayout) frameLayout.getChildAt(i);
                CameraInfoEx cameraInfoEx1 = null;
                DeviceInfoEx deviceInfo1 = null;
                if (i < cached.size()){
                    cameraInfoEx1 = cached.get(i).getCamera();
                    deviceInfo1 = cached.get(i).getDevice();
                }
                RealPlayControl control;
                if (screen.getScreenId() == frameLayout.getSelectedId()){
                    control = new RealPlayControl(this, cameraInfoEx1, deviceInfo1, screen, frameLayout);
                    // Only the selected window's control is bound to the operate helper;
                    // refreshButtons rebinds it whenever the selection changes.
                    layoutHelper.bindPlayer(control);
                }else {
                    control = new RealPlayControl(this, cameraInfoEx1, deviceInfo1, screen, frameLayout);
                }
                // Only window 0 starts with its stopped flag cleared.
                if (i != 0){
                    control.setStopped(true);
                } else {
                    control.setStopped(false);
                }
                screens.add(control);
            }
            // firstResume is still true here, so the layout change is posted with no delay.
            switchDisplayMode(((Integer) com.videogo.util.PushType.MULTI_MODE.getValue()).intValue());
            // The grid height is ceil(sqrt(windows)) rows times one child's height. For example, 4
            // windows give 2 rows, 9 give 3, and 6 round up to 3.
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Math.ceil(Math.sqrt(frameLayout.getLayoutMode())) * ((double) frameLayout.getChildAt(0).getHeight()))));
        }
        if (previewDeviceText != null){
            previewDeviceText.setOnClickListener(this);
        }
        if (settingsButton != null){
            settingsButton.setOnClickListener(this);
        }
        if (multiButton != null){
            multiButton.setOnClickListener(this);
        }
        // Routes frame events such as selection changes to this activity through FrameCallbacks.
        frameLayout.setCallback(new FrameCallbacks(this));
    }

    /**
     * Updates the title bar and buttons for the selected window and binds it to the operate
     * helper. It can run with a null selection.
     */
    public final void refreshButtons() {
        RealPlayControl selectedScreen = getSelectedScreen();
        if (layoutHelper != null) {
            layoutHelper.bindPlayer(selectedScreen);
        }

        // This block runs only when a device is known. If it is skipped, settings and playback
        // keep their earlier visibility until the camera check below.
        if (!(selectedScreen == null || selectedScreen.getDeviceInfo() == null)) {
            settingsButton.setVisibility("VIS".equals(selectedScreen.getDeviceInfo().getCategory()) ? View.GONE : View.VISIBLE);
            playbackLayout.setVisibility("VIS".equals(selectedScreen.getDeviceInfo().getCategory()) ? View.GONE : View.VISIBLE);

            // This overrides the visibility set just above. Playback shows only when getCategory() is not
            // "VIS" and the helper is not in small-screen mode.
            if (!selectedScreen.getDeviceInfo().getCategory().equals("VIS") && !layoutHelper.isSmallScreen()) {
                playbackLayout.setVisibility(View.VISIBLE);
            } else {
                playbackLayout.setVisibility(View.GONE);
            }
        }

        // An empty or missing window clears the title, hides history and settings, and disables
        // playback. The method returns early, so the shared-camera icon check is skipped.
        if (selectedScreen == null || selectedScreen.getCameraInfo() == null) {
            findViewById(R.id.history_layout).setVisibility(View.INVISIBLE);
            settingsButton.setVisibility(View.INVISIBLE);
            playbackLayout.setEnabled(false);
            settingsButton.setBackgroundResource(R.drawable.common_title_setup_selector);
            titleText.setText("");
            return;
        }
        findViewById(R.id.history_layout).setVisibility(View.VISIBLE);
        titleText.setText(selectedScreen.getCameraInfo().getCameraName());
        settingsButton.setVisibility(View.VISIBLE);
        playbackLayout.setEnabled(true);
        if (selectedScreen.getCameraInfo().isShared()) {
            settingsButton.setBackgroundResource(R.drawable.deletebtn_selector);
        } else {
            settingsButton.setBackgroundResource(R.drawable.common_title_setup_selector);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The new orientation is applied before the buttons refresh, because refreshButtons reads
        // isSmallScreen(), which depends on the helper state set here.
        applyOrientation(newConfig.orientation);
        refreshButtons();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Does nothing when the orientation has not changed, so repeated calls from onResume and
     * configuration changes are cheap. Landscape hides the title, control, history and operate
     * bars so the grid takes the whole screen. Portrait restores them, but shows history and the
     * operate bar only when the selected window holds a camera.
     */
    private void applyOrientation(int targetOrientation) {
        if (orientation != targetOrientation) {
            if (layoutHelper != null) {
                layoutHelper.releasePopups();
            }
            if (targetOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (layoutHelper != null) {
                    layoutHelper.hideMultiPopup();
                }
                findViewById(R.id.multi_play_control_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
                if (getSelectedScreen() == null || getSelectedScreen().getCameraInfo() == null) {
                    findViewById(R.id.history_layout).setVisibility(View.INVISIBLE);
                    findViewById(R.id.realplay_operate_bar).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.history_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.realplay_operate_bar).setVisibility(View.VISIBLE);
                }
            } else {
                if (layoutHelper != null) {
                    layoutHelper.toggleMultiPopup();
                }
                findViewById(R.id.multi_play_control_layout).setVisibility(View.GONE);
                findViewById(R.id.realplay_operate_bar).setVisibility(View.GONE);
                findViewById(R.id.history_layout).setVisibility(View.GONE);
                findViewById(R.id.title_layout).setVisibility(View.GONE);
            }
            // The orientation is recorded before the frame is resized, so the height below is
            // computed for the new mode.
            orientation = targetOrientation;
            frameLayout.setOrientation(targetOrientation);
            if (layoutHelper != null) {
                layoutHelper.updateMultiIcon();
            }
            // Same sizing rule as onCreate: ceil(sqrt(window count)) rows of the first child's
            // height.
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Math.ceil(Math.sqrt(frameLayout.getLayoutMode())) * ((double) frameLayout.getChildAt(0).getHeight()))));
            frameLayout.relayout();
            int screenSize = screens.size();
            for (int idx = 0; idx < screenSize; idx++) {
                // Each control is marked stopped and then told the current window count, so it can
                // adapt to the new grid.
                screens.get(idx).markStopped();
                screens.get(idx).applyOrientation(frameLayout.getLayoutMode());
            }
            if (multiPopup != null) {
                multiPopup.refreshLayout();
            }
        }
    }

    /**
     * Linear search matching the frame's selected id against each window's screen id. It returns
     * null when nothing matches, for example when the list is empty.
     */
    private RealPlayControl getSelectedScreen() {
        int screenSize = screens.size();

        for (int i = 0; i < screenSize; i++){
            RealPlayControl screen = screens.get(i);
            if (frameLayout.getSelectedId() == screen.getScreenLayout().getScreenId()){
                return screen;
            }
        }
        return null;
    }

    public final void toggleSelectedAudio() {
        RealPlayControl selectedScreen = getSelectedScreen();
        // Does nothing unless LocalInfo.getInstance().isSoundOn() is true and the selected screen has a player.
        if (com.videogo.util.LocalInfo.getInstance().isSoundOn()
                && selectedScreen != null && selectedScreen.getPlayer() != null) {
            selectedScreen.getPlayer().openSound();
        }
    }

    /**
     * Counterpart of toggleSelectedAudio under the same conditions, but it closes sound on the
     * selected player instead.
     */
    public final void stopSelectedAudio() {
        if (com.videogo.util.LocalInfo.getInstance().isSoundOn()
                && getSelectedScreen() != null && getSelectedScreen().getPlayer() != null) {
            getSelectedScreen().getPlayer().closeSound();
        }
    }

    /**
     * Finds a window by screen id rather than by list position. An id with no window, such as the
     * -1 default from onActivityResult, gives null.
     */
    private RealPlayControl getScreenByIndex(int idx) {
        int size = screens.size();

        for (int i = 0; i < size; i++) {
            RealPlayControl screen = screens.get(i);
            if (idx == screen.getScreenLayout().getScreenId()) {
                return screen;
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        // Applying the current configuration first handles an activity that starts or returns in
        // landscape.
        applyOrientation(getResources().getConfiguration().orientation);
        int size = screens.size();

        // On the first resume, the selected window starts with playStream(null) and every other
        // window with startPlay().
        if (firstResume) {
            for (int x = 0; x < size; x++) {
                if (screens.get(x).getScreenLayout().getScreenId() == frameLayout.getSelectedId()) {
                    screens.get(x).playStream(null);
                } else {
                    screens.get(x).startPlay();
                }
            }
            firstResume = false;
        } else {
            // On later resumes, only visible windows that are not flagged stopped restart. Windows
            // stopped by onLowMemory stay off, while those stopped by stopAllStreams come back
            // because that method leaves the flag unchanged.
            for (int x = 0; x < size; x++) {
                RealPlayControl screen = screens.get(x);
                if (screen.getScreenLayout().getVisibility() == View.VISIBLE && !screen.isStopped()) {
                    screens.get(x).playStream(null);
                }
            }
        }
        refreshButtons();
        // Runs after the streams start, so restarting a stream for a lower definition affects a
        // live player.
        restartVisibleStreams();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        int size = screens.size();
        for (int x = 0; x < size; x++){
            RealPlayControl screen = screens.get(x);
            if (screen.getScreenLayout().getVisibility() == View.VISIBLE && !screen.isStopped()){
                if (!playbackOpened){
                    screens.get(x).stopPlay();
                    screens.get(x).clearCapture();
                } else {
                    if (screen.getPlayState() != 3){
                        screens.get(x).stopPlay();
                        screens.get(x).clearCapture();
                    }
                }
            }
        }
        // Resets the flag, so the stop-everything behaviour applies only to the first stop after
        // playback opens.
        if (!playbackOpened){
            playbackOpened = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Tears down every window, resets windows that are not visible, then stores the camera
        // list and the current window count. onCreate reads these back on the next launch.
        super.onBackPressed();
        if (layoutHelper != null){
            layoutHelper.stopRefresh();
        }
        int size = screens.size();
        for (int i = 0; i < size; i++){
            screens.get(i).stopPlay();
            screens.get(i).clearCapture();
            if (screens.get(i).getScreenLayout().getVisibility() != View.VISIBLE){
                screens.get(i).reset();
            }
        }
        if (layoutHelper != null){
            layoutHelper.releasePopups();
            layoutHelper.hideMultiPopup();
        }
        if (recentCameraStore != null){
            recentCameraStore.saveCameras(screens);
        }
        // Saves the window count under MULTI_MODE, which onCreate uses for switchDisplayMode and
        // the recent-camera lookup.
        com.videogo.util.PushType.MULTI_MODE.setValue(Integer.valueOf(frameLayout.getLayoutMode()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The extras read here are the ones SelectDeviceInfoActivity puts in its
        // result.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Request 101 returns a camera for the window given by "screen_index", which defaults
            // to 0.
            CameraInfoEx cameraInfoEx = CameraInfoManager.getInstance().getCameraInfoEx(data.getStringExtra("deviceSerial"), data.getIntExtra("channelNo",1));
            DeviceInfoEx deviceInfo = null;
            if (cameraInfoEx != null){
                deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(cameraInfoEx.getDeviceSerial());
            }
            if (cameraInfoEx != null && deviceInfo != null){
                int index = data.getIntExtra("screen_index", 0);
                int size = screens.size();
                Log.i("MultiRealPlayActivity", "add cameraId : " + cameraInfoEx.getCameraId() + "add deviceId" + deviceInfo.getDeviceSerial());

                for (int i = 0; i < size; i++){
                    RealPlayControl screen = screens.get(i);
                    // Any window already showing the chosen camera is reset, so one camera never
                    // fills two windows. If the target window held that camera, it is reset in the
                    // same pass before it takes the camera again.
                    if (screen.getCameraInfo() != null && screen.getCameraInfo().getCameraId().equals(cameraInfoEx.getCameraId())){
                        screen.reset();
                    }
                    if (screen.getScreenLayout().getScreenId() == index){
                        screen.setDevice(cameraInfoEx, deviceInfo);
                        screen.setStopped(false);
                        // Runs once for the target window, after the new camera is set, so the
                        // definition check sees it.
                        restartVisibleStreams();
                    }
                }
            }
        } else if (requestCode == 35 && resultCode == RESULT_OK) {
            // Request 35 hands an "encryptKey" to the window named by "screen_index". A missing
            // index gives -1, which matches no window, so nothing happens.
            String pwd = data.getStringExtra("encryptKey");
            RealPlayControl screen = getScreenByIndex(data.getIntExtra("screen_index", -1));
            if (screen != null){
                screen.setPassword(pwd);
            }
        }
    }

    /**
     * View fields used by refreshButtons and onClick; they are found in onCreate.
     */
    private TextView previewDeviceText;

    Button settingsButton;

    private LinearLayout playbackLayout;

    private ImageButton playbackButton;

    private TextView multiButton;

    LinearLayout deleteLayout;

    @Override
    public void onClick(View view) {
        RealPlayControl selectedScreen;
        switch (view.getId()){
            // The preview text acts as a back button and runs the full teardown in onBackPressed.
            case R.id.preview_device_text:
                onBackPressed();
                break;
            case R.id.device_settings:
                selectedScreen = getSelectedScreen();
                if (selectedScreen != null && selectedScreen.getDeviceInfo() != null){
                    // For cameras where isShared() is true, this asks before running the share-quit flow.
                    // Otherwise it opens a page chosen by getType() and isVideoDevice().
                    if (selectedScreen.getCameraInfo().isShared()){
                        // The confirm listener gets the screen captured at click time, so a later
                        // change of selection does not change which camera is unshared.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.share_quit_dialog_title)
                                .setMessage(R.string.share_quit_dialog_msg)
                                .setNegativeButton(R.string.cancel, new ShareQuitCancelListener(this))
                                .setPositiveButton(R.string.certain, new ShareQuitConfirmListener(this, selectedScreen))
                                .create().show();
                    } else {
                        DeviceInfoEx deviceInfoEx = selectedScreen.getDeviceInfo();
                        HikStat.onEvent(MultiRealPlayActivity.this, com.videogo.stat.HikAction.ACTION_MYCAMERALIST_setting);
                        if (deviceInfoEx.getType().equals("invite_infos")){
                            startActivity(new Intent(MultiRealPlayActivity.this, ShareReceiveActivity.class));
                        } else if (!deviceInfoEx.isVideoDevice()){
                            HikStat.onEvent(MultiRealPlayActivity.this, com.videogo.stat.HikAction.ACTION_MYCAMERALIST_moreinfo);
                            Intent intent = new Intent(MultiRealPlayActivity.this, NonVideoDeviceInfoActivity.class);
                            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MultiRealPlayActivity.this, DeviceSettingActivity.class);
                            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.multi_btn:
                // A new popup is built on every tap and stored, so applyOrientation can refresh
                // the one most recently shown.
                multiPopup = new MultiPlayPopup(this, multiButton, frameLayout);
                multiPopup.showPopup();
                break;
            case R.id.realplay_playback_btn_small:
            case R.id.realplay_playback_ly:
                selectedScreen = getSelectedScreen();
                if (selectedScreen != null && selectedScreen.getDeviceInfo() != null){
                    // Clearing the flag makes the coming onStop stop every running visible window,
                    // including those whose play state is 3.
                    playbackOpened = false;
                    stopAllStreams();
                    RemotePlayBackUtils.startPlayback(this, selectedScreen.getDeviceInfo(), selectedScreen.getCameraInfo().getChannelNo());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops and clears visible running windows without setting their stopped flag, so the next
     * onResume plays them again.
     */
    public final void stopAllStreams(){
        int size = screens.size();
        for (int i = 0; i < size; i++){
            RealPlayControl screen = screens.get(i);
            if (screen.getScreenLayout().getVisibility() == View.VISIBLE && !screen.isStopped()){
                screens.get(i).stopPlay();
                screens.get(i).clearCapture();
            }
        }
    }

    private MultiPlayPopup multiPopup;
    /**
     * Running visible windows refresh their snapshots first, then the layout change is posted:
     * immediately during setup, or after 100 ms later on. A window refresh follows at 500 ms. Both
     * posts use a Handler on the calling thread's looper.
     */
    public final void switchDisplayMode(int layoutMode){
        for (int j = 0; j < screens.size(); j++){
            RealPlayControl screen = screens.get(j);
            if (screen.getScreenLayout().getVisibility() == View.VISIBLE && !screen.isStopped()){
                screen.refreshSnapshot();
            }
        }
        Handler handler = new Handler();
        long delay;
        if (firstResume){
            delay = 0;
        } else {
            delay = 100;
        }
        handler.postDelayed(new LayoutChangeRunnable(this, layoutMode), delay);
        new Handler().postDelayed(new RefreshWindowsRunnable(this), 500);
    }

    public boolean playbackOpened = true;

    /**
     * With a window count other than 1 or 4 (for example 9), definition switching is disabled.
     * Visible cameras whose getVideoLevel() is non-zero and whose first '-' field of
     * getCapability() is non-zero get applyMultiScreenDefinition() applied and, if running, are
     * restarted.
     */
    public final void restartVisibleStreams() {
        // Layout modes 1 and 4 keep definition switching enabled; every other count goes through
        // the loop below.
        if (frameLayout.getLayoutMode() != 4 && frameLayout.getLayoutMode() != 1) {
            if (layoutHelper != null) {
                layoutHelper.disableDefinition();
            }
            for (int i = 0; i < screens.size(); i++) {
                RealPlayControl screen = screens.get(i);
                if (screen.getPlayer() != null && screen.getCameraInfo() != null && screen.getScreenLayout().getVisibility() == View.VISIBLE) {
                    if (screen.getCameraInfo().getVideoLevel() != 0) {
                        // For example, a capability of "1-0-2" gives a first field of "1", so the
                        // definition is applied. A first field of "0" skips the camera. The field
                        // is read with Integer.parseInt, so it has to be numeric.
                        String[] split = screen.getCameraInfo().getCapability().split("-");
                        if (split.length > 0 && Integer.parseInt(split[0]) != 0) {
                            screen.getPlayManager().applyMultiScreenDefinition(screen.getPlayer());
                            if (!screen.isStopped()) {
                                // A running stream is stopped and started again so the new
                                // definition takes effect, while stopped windows keep the setting
                                // for their next start.
                                screen.stopPlay();
                                screen.playStream(null);
                            }
                        }
                    }
                }
            }
        } else if (layoutHelper != null) {
            layoutHelper.enableDefinition();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Stops every running window except the selected one and sets its stopped flag, so later
        // resumes do not start it again. It then shows a notice with a single confirm button.
        for (int i = 0; i < screens.size(); i++) {
            if (screens.get(i).getScreenLayout().getScreenId() != frameLayout.getSelectedId() && !screens.get(i).isStopped()) {
                screens.get(i).setStopped(true);
                screens.get(i).stopPlay();
                screens.get(i).clearCapture();
            }
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(getString(R.string.multi_low_memory));
        dialog.setPositiveButton(getString(R.string.confirm), new DismissIfActiveListener(this));
        dialog.create().show();
    }

    /**
     * Returns a new list of the cameras in visible windows that hold one, in window order.
     */
    public final ArrayList<CameraInfoEx> getVisibleCameras() {
        int size = screens.size();
        ArrayList<CameraInfoEx> cameraInfoExes = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            RealPlayControl screen = screens.get(i);
            if (!(screen == null || screen.getCameraInfo() == null || screen.getScreenLayout().getVisibility() != View.VISIBLE)) {
                cameraInfoExes.add(screen.getCameraInfo());
            }
        }
        return cameraInfoExes;
    }

    /**
     * Unshares a camera off the UI thread behind a wait dialog that cannot be cancelled. quitShare
     * fills the screen, cameraId and deviceSerial fields in the background, and onPostExecute then
     * reads them to update local data.
     */
    final class ShareQuitTask extends HikAsyncTask {

        private RealPlayControl screen;
        private WaitDialog progressDialog = null;
        private String cameraId;
        private String deviceSerial;

        private ShareQuitTask() {
        }

        ShareQuitTask(byte unused) {
            this();
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new WaitDialog(MultiRealPlayActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected final Object doInBackground(Object... params) {
            return quitShare((RealPlayControl[]) params);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            // A null or false result only shows a failure toast, and local data is left as it was.
            Boolean result = (Boolean) obj;
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result == null || !result) {
                MultiRealPlayActivity.this.showToast(R.string.share_quit_failed);
                return;
            }
            try {
                // Removes the camera locally, and also removes its device when no cameras remain
                // under that serial. The window is then reset.
                CameraInfoManager.getInstance().deleteCamera(deviceSerial, cameraId);
                CameraInfoManager.getInstance().getCameras(deviceSerial);
                if (CameraInfoManager.getInstance().getCameras(deviceSerial).size() <= 0) {
                    DeviceInfoController.getInstance().deleteDevice(deviceSerial);
                }
                screen.reset();
                // When no devices remain at all, the activity leaves through the same teardown as
                // the back button.
                if (DeviceManager.getInstance().getDeviceList().size() == 0){
                    MultiRealPlayActivity.this.onBackPressed();
                }
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
                MultiRealPlayActivity.this.showToast(R.string.share_quit_failed);
            }
        }

        private Boolean quitShare(RealPlayControl... params){
            // A null argument, or an empty camera id or serial, fails without a network call.
            // params[0] must be the screen whose camera is to be unshared.
            if (params == null){
                return false;
            }
            screen = params[0];
            cameraId = screen.getCameraInfo().getCameraId();
            deviceSerial = screen.getCameraInfo().getDeviceSerial();
            if (TextUtils.isEmpty(cameraId) || TextUtils.isEmpty(deviceSerial)) {
                return false;
            }
            try {
                return com.videogo.share.ShareManager.getInstance().unshareCamera(cameraId);
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
