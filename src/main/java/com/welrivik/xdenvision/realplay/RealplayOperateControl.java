/*
 * Drives the operate bar of the live-preview screen, which has a vertical and a horizontal set of
 * buttons, for whichever RealPlayControl is currently bound. bindPlayer must run first: it
 * registers this object as the player's callback and sets each button's visibility and enabled
 * state from the device and camera capability flags. Button clicks go through onClick to the
 * player, LocalInfo, popups, voice talk or the intercom service. The player's callbacks then
 * re-style the play icons and enable or disable controls for the window on screen. Two
 * java.util.Timer pairs run beside this: a one-second refresh task started in the constructor, and
 * a 3000 ms auto-hide task for the multi-play popup.
 */
package com.welrivik.xdenvision.realplay;

import com.videogo.accountmgt.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.accountmgt.UserInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.leavemessage.LeaveMessageActivity;
import com.welrivik.xdenvision.util.RotateViewUtil;
import com.welrivik.xdenvision.widget.realplay.EzvizFrameLayout;
import com.welrivik.xdenvision.widget.realplay.MultiPlayPopup;
import com.welrivik.xdenvision.widget.realplay.PtzController;
import com.welrivik.xdenvision.widget.realplay.QualityPopup;
import com.welrivik.xdenvision.widget.realplay.TalkbackController;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实时预览界面的操作栏控制
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public final class RealplayOperateControl implements View.OnClickListener, RealPlayControl.PlayerCallback {
    // Host activity. Every view is looked up through it, and it is the context for popups, toasts
    // and orientation changes.
    Activity activity;
    // Holds the two record buttons. rotateHelper flips between videoButton and videoStartButton
    // inside it, and capability checks can hide the whole container.
    private View videoContainer = null;
    // Replaced on each quality-button click. onQualitySetSuccess and onQualitySetFail dereference
    // it without a null check, so they expect a popup to have been opened first.
    QualityPopup qualityPopup = null;
    // Set in onVoiceTalkStarted. onVoiceTalkFailed closes it, and releasePopups only hides it.
    TalkbackController talkPanel = null  ;
    // Recreated on each PTZ-button click and hidden by releasePopups.
    private PtzController ptzPanel = null;
    // Talker for the current voice session. endVoiceTalk stops it through the play manager, and
    // detachVoiceTalk unhooks its handler.
    com.videogo.voicetalk.VoiceTalk voiceTalker = null;
    // 多画面弹出框自动隐藏
    private Timer hideTimer = null;
    // Paired with hideTimer. cancelAutoHide always cancels and nulls both together, so a non-null
    // pair means a countdown is pending.
    private TimerTask hideTask = null;
    private RotateViewUtil rotateHelper = null;

    // Shown in the large layout. In the small-screen layout it is swapped out for
    // smallPlaybackButton.
    private LinearLayout playbackLayout;
    private TextView playButton;
    private TextView soundButton;
    private TextView mirrorButton;
    private TextView enlargeButton;
    // Gets no click listener here. Its visibility records which layout updateSmallScreenLayout
    // last applied: VISIBLE for small, GONE for large.
    private ImageButton smallPlaybackButton;
    private ImageButton unlockButton;
    private ImageButton ptzButton;
    private ImageButton speechButton;
    private Button liveButton;
    private Button return30Button;
    ImageButton talkButton;
    private ImageButton previouslyButton, videoButton, videoStartButton;
    private Button qualityButton;
    private TextView multiButton;
    // The real* buttons are the horizontal bar. Each shares its click handling with a vertical
    // counterpart, but first restarts the auto-hide countdown.
    private TextView realPlayButton;
    private TextView realSoundButton;
    private TextView realMultiButton;
    private TextView realMirrorButton;
    View talkLayout;
    private View ptzLayout;
    // Hidden while the PTZ or talkback panel is shown in its place.
    View mainLayout;
    // The view that toggleMultiPopup and hideMultiPopup show and hide.
    View multiPopupLayout;
    private TextView realEnlargeButton;
    private IVideoIntercomBiz intercomBiz;
    // Shown and hidden together with both mirror buttons and the mirror_line divider.
    private View mirrorView;
    // Started in the constructor with a 1000 ms period. stopRefresh is the only code that cancels
    // it.
    private Timer refreshTimer;
    private TimerTask refreshTask;
    TextView currentTimeText;

    // The player the bar currently controls. It is null until bindPlayer runs, and several methods
    // dereference it without checking.
    RealPlayControl player;

    // 小屏标志位
    private boolean smallScreen = false;

    // Its layout mode decides whether quality can be enabled, whether the small-screen layout
    // applies and which multi icon is shown.
    private EzvizFrameLayout frameLayout;

    // 多画面播放
    MultiPlayPopup multiPopup = null;

    // Handed to QualityPopup and VoiceTalk. releasePopups drops all of its pending callbacks and
    // messages.
    private Handler handler = new TalkbackHandler(this);

    // Looks up the views and registers this object as their click listener. It leaves player null,
    // so clicks do nothing until bindPlayer supplies a player with camera and device info.
    public RealplayOperateControl(Activity activity, EzvizFrameLayout layout) {
        this.activity = activity;
        this.frameLayout = layout;
        // Used only by unlockDevice.
        intercomBiz = BizFactory.create(IVideoIntercomBiz.class);
        // Makes the bar at least as wide as the screen in pixels, so it does not shrink when its
        // content is narrow.
        activity.findViewById(R.id.realplay_operate_bar_layout).setMinimumWidth(activity.getResources().getDisplayMetrics().widthPixels);
        playbackLayout = (LinearLayout) activity.findViewById(R.id.realplay_playback_ly);
        playButton = (TextView) activity.findViewById(R.id.play_btn);
        playButton.setOnClickListener(this);
        soundButton = (TextView) activity.findViewById(R.id.sound_btn);
        soundButton.setOnClickListener(this);
        mirrorButton = (TextView) activity.findViewById(R.id.mirror_btn);
        mirrorButton.setOnClickListener(this);
        enlargeButton = (TextView) activity.findViewById(R.id.enlarge_btn);
        enlargeButton.setOnClickListener(this);
        smallPlaybackButton = (ImageButton) activity.findViewById(R.id.realplay_playback_btn_small);

        unlockButton = (ImageButton) activity.findViewById(R.id.realplay_unlock_btn);
        unlockButton.setOnClickListener(this);
        ptzButton = (ImageButton) activity.findViewById(R.id.realplay_ptz_btn);
        ptzButton.setOnClickListener(this);
        speechButton = (ImageButton) activity.findViewById(R.id.realplay_speech_btn);
        speechButton.setOnClickListener(this);
        talkButton = (ImageButton) activity.findViewById(R.id.realplay_talk_btn);
        talkButton.setOnClickListener(this);
        previouslyButton = (ImageButton) activity.findViewById(R.id.realplay_previously_btn);
        previouslyButton.setOnClickListener(this);
        videoButton = (ImageButton) activity.findViewById(R.id.realplay_video_btn);
        videoButton.setOnClickListener(this);
        videoStartButton = (ImageButton) activity.findViewById(R.id.realplay_video_start_btn);
        videoStartButton.setOnClickListener(this);
        qualityButton = (Button) activity.findViewById(R.id.realplay_quality_btn);
        qualityButton.setOnClickListener(this);
        videoContainer = activity.findViewById(R.id.realplay_video_container);
        return30Button = (Button) activity.findViewById(R.id.preview_return30_btn);
        return30Button.setOnClickListener(this);
        currentTimeText = (TextView) activity.findViewById(R.id.current_time_tv);
        liveButton = (Button) activity.findViewById(R.id.preview_live_btn);
        liveButton.setOnClickListener(this);

        multiButton = (TextView) activity.findViewById(R.id.multi_btn);
        talkLayout = activity.findViewById(R.id.realplay_talk_layout);
        ptzLayout = activity.findViewById(R.id.realplay_ptz_layout);
        mainLayout = activity.findViewById(R.id.realplay_main_layout);
        multiPopupLayout = activity.findViewById(R.id.multi_popup);

        rotateHelper = new RotateViewUtil();

        realPlayButton = (TextView) activity.findViewById(R.id.realplay_btn);
        realPlayButton.setOnClickListener(this);
        realSoundButton = (TextView) activity.findViewById(R.id.realsound_btn);
        realSoundButton.setOnClickListener(this);
        realMultiButton = (TextView) activity.findViewById(R.id.realmulti_btn);
        realMultiButton.setOnClickListener(this);
        realMirrorButton = (TextView) activity.findViewById(R.id.realmirror_btn);
        realMirrorButton.setOnClickListener(this);
        mirrorView = activity.findViewById(R.id.realmirror_view);
        realEnlargeButton = (TextView) activity.findViewById(R.id.realenlarge_btn);
        realEnlargeButton.setOnClickListener(this);
        // Clears any refresh timer and task before a new pair is created, so only one pair runs.
        stopRefresh();
        refreshTimer = new Timer();
        refreshTask = new OsdTimeTask(this);
        // The first run happens at once and later runs follow every 1000 ms on the Timer's own
        // background thread, not the UI thread.
        refreshTimer.schedule(refreshTask, 0, 1000);
    }

    // Requires player to be non-null. It sets the enabled state first and then the style, because
    // setQualityColor reads isEnabled to choose the text colour.
    final void updateDefinition() {
        if (player.getCameraInfo() == null)
            return;

        // The quality button is enabled only when the camera's isOnline() flag is set, play state is 3
        // and the grid shows 1 or 4 frames. Every other case disables it.
        if (player.getCameraInfo().isOnline() && player.getPlayState() == 3
                  && (frameLayout.getLayoutMode() == 1 || frameLayout.getLayoutMode() == 4))
            qualityButton.setEnabled(true);
        else
            qualityButton.setEnabled(false);
        // Only getVideoLevel() values 0, 1 and 2 restyle the button. Any other value keeps whatever
        // background, text and colour it had before.
        if (player.getCameraInfo().getVideoLevel() == 0) {
            qualityButton.setBackgroundResource(R.drawable.play_flunet_selector);
            qualityButton.setText(R.string.fluency_definition);
            setQualityColor(activity.getResources().getColor(R.color.fd_color));
        } else if (player.getCameraInfo().getVideoLevel() == 1) {
            qualityButton.setBackgroundResource(R.drawable.play_balanced_selector);
            qualityButton.setText(R.string.standard_definition);
            setQualityColor(activity.getResources().getColor(R.color.bd_color));
        } else if (player.getCameraInfo().getVideoLevel() == 2) {
            qualityButton.setBackgroundResource(R.drawable.play_hd_selector);
            qualityButton.setText(R.string.high_definition);
            setQualityColor(activity.getResources().getColor(R.color.hd_color));
        }
    }


    // The colour passed in is used only while the button is enabled. A disabled button always gets
    // definition_color, whichever level is shown.
    private void setQualityColor(int color) {
        if (qualityButton.isEnabled())
            qualityButton.setTextColor(color);
        else
            qualityButton.setTextColor(activity.getResources().getColor(R.color.definition_color));
    }

    // Cancels and nulls both fields, so a second call does nothing. Timer.cancel also discards any
    // runs still scheduled on that timer.
    public final void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    // Returns the new visibility: true when the popup is now shown. It also returns true when
    // there is no popup layout, even though nothing changed.
    @SuppressLint("RtlHardcoded")
    public final boolean toggleMultiPopup() {
        if (multiPopupLayout != null) {
            if (multiPopupLayout.getVisibility() == View.VISIBLE) {
                multiPopupLayout.setVisibility(View.GONE);

                cancelAutoHide();
                return false; // isShowing
            } else {
                multiPopupLayout.setVisibility(View.VISIBLE);
                scheduleAutoHide();
                return true;
            }
        }
        return true;
    }

    // Cancels any earlier countdown first, so at most one 3000 ms countdown is pending. Each
    // horizontal button click restarts it from zero.
    public final void scheduleAutoHide() {
        cancelAutoHide();
        hideTimer = new Timer();
        hideTask = new UiPostTimerTask(this);
        hideTimer.schedule(hideTask, 3000);
    }

    // Used whenever the popup is hidden or the multi popup opens, so a stale countdown cannot fire
    // later.
    private void cancelAutoHide() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    // Acts only when the popup is visible. Calling it while the popup is hidden leaves a pending
    // countdown running.
    public final void hideMultiPopup() {
        if (multiPopupLayout != null && multiPopupLayout.getVisibility() == View.VISIBLE) {
            multiPopupLayout.setVisibility(View.GONE);
            cancelAutoHide();
        }
    }

    // Popups are released whenever the incoming player differs from the bound one or none was
    // bound. Rebinding the same player keeps open popups. Visibility is set broadly first, then
    // narrowed by each capability check in order. Later checks can override earlier ones, for
    // example the camera-permission block.
    public final void bindPlayer(RealPlayControl player) {
        if (this.player == null || this.player != player)
            releasePopups();
        this.player = player;

        // Without a player, camera info or device info, the bar is hidden and the horizontal
        // buttons are disabled. No callback is registered, so later player events are not
        // received.
        if (this.player == null || this.player.getCameraInfo() == null ||
                this.player.getDeviceInfo() == null) {
            activity.findViewById(R.id.realplay_operate_bar).setVisibility(View.INVISIBLE);
            // 横屏幕操作条
            realPlayButton.setEnabled(false);
            realPlayButton.setBackgroundResource(R.drawable.horizontal_preview_play_selector);
            realSoundButton.setEnabled(false);
            realMultiButton.setEnabled(false);
            realMirrorButton.setEnabled(false);
            realEnlargeButton.setEnabled(false);

            playButton.setBackgroundResource(R.drawable.vertical_preview_play_selector);
            return;
        }

        // Registration is what routes onPlayStarting, onPlaySucceeded and the other events for
        // this player's windows to this controller.
        this.player.addCallback(this);
        // Shows the group first, so a button that was hidden for a previous player can appear
        // again before the checks below.
        setControlsVisibility(View.VISIBLE);

        // Play states 3 and 1 show the stop icon, and 2, 0 and 5 show the play icon. Any other
        // state keeps whatever icons were set before.
        if ((this.player.getPlayState() == 3) ||
                (this.player.getPlayState() == 1)) {
            playButton.setBackgroundResource(R.drawable.vertical_preview_stop_selector);
            realPlayButton.setBackgroundResource(R.drawable.horizontal_preview_stop_selector);
        } else if ((this.player.getPlayState() == 2) ||
                (this.player.getPlayState() == 0) ||
                (this.player.getPlayState() == 5)) {
            playButton.setBackgroundResource(R.drawable.vertical_preview_play_selector);
            realPlayButton.setBackgroundResource(R.drawable.horizontal_preview_play_selector);
        }
        // Sound icons follow the global LocalInfo flag rather than anything stored on the player.
        if (com.videogo.util.LocalInfo.getInstance().isSoundOn()) {
            soundButton.setBackgroundResource(R.drawable.vertical_preview_sound_selector);
            realSoundButton.setBackgroundResource(R.drawable.horizontal_preview_sound_selector);
        } else {
            soundButton.setBackgroundResource(R.drawable.vertical_preview_unsound_selector);
            realSoundButton.setBackgroundResource(R.drawable.horizontal_preview_unsound_selector);
        }

        updateDefinition();

        // The record button pair reflects the player's current recording state, so a player that
        // is already recording shows videoStartButton.
        if (this.player.isRecording()) {
            videoStartButton.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.GONE);
        } else {
            videoStartButton.setVisibility(View.GONE);
            videoButton.setVisibility(View.VISIBLE);
        }

        // Leave-message needs support_message equal to 1 and a category other than VIS. Even when
        // shown, it is enabled only while the camera is online.
        if (this.player.getDeviceInfo().getSupportInt("support_message") == 1 && !"VIS".equals(this.player.getDeviceInfo().getCategory())) {
            speechButton.setVisibility(View.VISIBLE);
            if (this.player.getCameraInfo().isOnline())
                speechButton.setEnabled(true);
            else
                speechButton.setEnabled(false);
        } else {
            speechButton.setVisibility(View.GONE);
        }
        // Category SCP hides leave-message whatever the support flag says.
        if ("SCP".equals(this.player.getDeviceInfo().getCategory())) {
            speechButton.setVisibility(View.GONE);
        }

        // Talk is shown for support_talk 1 or 3, outside VIS and outside the small-screen layout.
        // For example, support_talk 2 hides it.
        if (((this.player.getDeviceInfo().getSupportInt("support_talk") == 1) || (this.player.getDeviceInfo().getSupportInt("support_talk") == 3)) && !("VIS".equals(this.player
                .getDeviceInfo().getCategory())) && !smallScreen) {
            talkButton.setVisibility(View.VISIBLE);
        } else {
            talkButton.setVisibility(View.GONE);
        }
        // PTZ follows the same rule with support_ptz equal to 1.
        if (this.player.getDeviceInfo().getSupportInt("support_ptz") == 1 && !"VIS".equals(this.player.getDeviceInfo().getCategory()) && !smallScreen) {
            ptzButton.setVisibility(View.VISIBLE);
        } else {
            ptzButton.setVisibility(View.GONE);
        }

        if (this.player.getDeviceInfo().getSupportInt("support_unlock") == 1) {
            unlockButton.setVisibility(View.VISIBLE);
        } else {
            unlockButton.setVisibility(View.GONE);
        }
        if ("VIS".equals(this.player.getDeviceInfo().getCategory())){
            unlockButton.setVisibility(View.VISIBLE);
        } else {
            unlockButton.setVisibility(View.GONE);
        }

        // Quality is hidden for VIS devices and in the small-screen layout. Otherwise its enabled
        // state comes from updateDefinition.
        if ("VIS".equals(this.player.getDeviceInfo().getCategory()) || smallScreen) {
            qualityButton.setVisibility(View.GONE);
        } else {
            qualityButton.setVisibility(View.VISIBLE);
        }

        // The device's mirror flag sets all four mirror views together. The permission block below
        // may apply the camera's own mirror flag over this result.
        if (this.player.getDeviceInfo().getSupportInt("support_mirror") == 1) {
            mirrorButton.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.mirror_line).setVisibility(View.VISIBLE);
            realMirrorButton.setVisibility(View.VISIBLE);
            mirrorView.setVisibility(View.VISIBLE);
        } else {
            mirrorButton.setVisibility(View.GONE);
            activity.findViewById(R.id.mirror_line).setVisibility(View.GONE);
            realMirrorButton.setVisibility(View.GONE);
            mirrorView.setVisibility(View.GONE);
        }
        // This block runs when there is no current user, the user's getUserType() is 2, or the camera's getPermission()
        // is 2 or 5. In that case each per-camera flag other than 1 hides its button. Only the
        // mirror flag can also show buttons again.
        UserInfo currentUser = AccountManager.getInstance().getUserInfo();
        // 按摄像头配置隐藏不支持的按钮
        if (currentUser == null || currentUser.getUserType() == 2
                || this.player.getCameraInfo().getPermission() == 2 || this.player.getCameraInfo().getPermission() == 5) {
            // Makes the bar visible before the camera-level checks hide single buttons within it.
            activity.findViewById(R.id.realplay_operate_bar).setVisibility(View.VISIBLE);
            CameraInfoEx ci = this.player.getCameraInfo();
            if (ci.getSupportCapture() != 1) {
                previouslyButton.setVisibility(View.GONE);
            }
            if (ci.getSupportRecord() != 1) {
                videoContainer.setVisibility(View.GONE);
            }
            if (ci.getSupportTalk() != 1) {
                talkButton.setVisibility(View.GONE);
            }
            if (ci.getSupportQuality() != 1) {
                qualityButton.setVisibility(View.GONE);
            }
            if (ci.getSupportPtz() != 1) {
                ptzButton.setVisibility(View.GONE);
            }
            if (ci.getSupportLeaveMessage() != 1) {
                speechButton.setVisibility(View.GONE);
            }
            if (ci.getSupportMirror() == 1) {
                mirrorButton.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.mirror_line).setVisibility(View.VISIBLE);
                realMirrorButton.setVisibility(View.VISIBLE);
                mirrorView.setVisibility(View.VISIBLE);
            } else {
                mirrorButton.setVisibility(View.GONE);
                activity.findViewById(R.id.mirror_line).setVisibility(View.GONE);
                realMirrorButton.setVisibility(View.GONE);
                mirrorView.setVisibility(View.GONE);
            }
        }

        // 显示操作条
        activity.findViewById(R.id.realplay_operate_bar).setVisibility(View.VISIBLE);

        // 根据播放状态设置按钮可用性
        if (this.player.getPlayState() == 3) {
            enableAllControls();
        } else // 不在播放状态，禁用大部分按钮
        {
            disableMostControls();
        }
    }

    // Covers the capability-driven buttons and history_layout only. The play, sound, mirror and
    // enlarge buttons are left unchanged.
    public final void setControlsVisibility(int visibility) {
        previouslyButton.setVisibility(visibility);
        videoContainer.setVisibility(visibility);
        talkButton.setVisibility(visibility);
        qualityButton.setVisibility(visibility);
        ptzButton.setVisibility(visibility);
        speechButton.setVisibility(visibility);
        unlockButton.setVisibility(visibility);

        activity.findViewById(R.id.history_layout).setVisibility(visibility);
    }

    // Sets the grey colour directly, without going through updateDefinition.
    public final void disableDefinition() {
        qualityButton.setEnabled(false);
        qualityButton.setTextColor(activity.getResources().getColor(R.color.definition_color));
    }

    // updateDefinition runs afterwards and may disable the button again. For example, with layout
    // mode 9 it ends up disabled.
    public final void enableDefinition() {
        if (qualityButton != null) {
            qualityButton.setEnabled(true);
        }
        updateDefinition();
    }

    // Read by other code to know whether the compact button layout is active.
    public final boolean isSmallScreen() {
        return smallScreen;
    }

    /**
     * 更新小屏布局
     */
    public final void updateSmallScreenLayout() {
        // judge small screen
        if (frameLayout.getLayoutMode() == 16 && !smallScreen) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

            View multiLayout = activity.findViewById(R.id.multi_play_control_layout);
            // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight gives the layout's
            // natural height even before it is laid out.
            multiLayout.measure(0, 0);

            // remainHeight is the screen height left after a square video area as tall as the
            // screen is wide, the multi-play control layout and the Utils.dip2px(activity, 44.0F) term.
            // Example: with 1920 x 1080 pixels, a 400-pixel control layout and a 132 term, 1920 -
            // (1080 + 400 + 132) = 308, so the large layout stays.
            int remainHeight = metrics.heightPixels - (metrics.widthPixels + multiLayout.getMeasuredHeight() +
                    Utils.dip2px(activity, 44.0F));

            // 300 pixels or more of remaining height keeps the large layout and leaves the flag
            // false.
            if (remainHeight >= 300)
            {
                return ;
            }

            // The flag is set even when the small layout is already showing, so the early return
            // below only skips re-styling.
            smallScreen = true;

            // A visible smallPlaybackButton means the small styles are already applied.
            if (smallPlaybackButton.getVisibility() == View.VISIBLE) {
                return;
            }

            Log.i("RealplayerOpControl", "转换小屏");

            unlockButton.setBackgroundResource(R.drawable.play_unlock_selector_small);
            previouslyButton.setBackgroundResource(R.drawable.play_previously_selector_small);
            videoButton.setBackgroundResource(R.drawable.play_video_selector_small);
            videoStartButton.setBackgroundResource(R.drawable.preview_recording_sel_small);
            smallPlaybackButton.setVisibility(View.VISIBLE);
            playbackLayout.setVisibility(View.GONE);

            qualityButton.setVisibility(View.GONE);
            talkButton.setVisibility(View.GONE);
            ptzButton.setVisibility(View.GONE);
        } else {
            // Nothing to undo unless the small layout was entered earlier.
            if (!smallScreen) {
                return;
            }

            smallScreen = false;
            // A GONE smallPlaybackButton means the large styles are already in place. Only the
            // flag needed clearing.
            if (smallPlaybackButton.getVisibility() == View.GONE) {
                return;
            }

            Log.i("RealplayerOpControl", "转换大屏");

            unlockButton.setBackgroundResource(R.drawable.play_unlock_selector);
            previouslyButton.setBackgroundResource(R.drawable.play_previously_selector);
            videoButton.setBackgroundResource(R.drawable.play_video_selector);
            videoStartButton.setBackgroundResource(R.drawable.play_video_start);
            smallPlaybackButton.setVisibility(View.GONE);
            playbackLayout.setVisibility(View.VISIBLE);

            // Without device info, quality, talk and PTZ keep the visibility they had in the small
            // layout.
            if (player.getDeviceInfo() == null) {
                return;
            }

            ///set quality button visibility
            if ("VIS".equals(player.getDeviceInfo().getCategory())) {
                qualityButton.setVisibility(View.GONE);
            } else {
                qualityButton.setVisibility(View.VISIBLE);
            }

            ///set talk button visibility
            if (((player.getDeviceInfo().getSupportInt("support_talk") == 1) || (player.getDeviceInfo().getSupportInt("support_talk") == 3)) && !("VIS".equals(player
                    .getDeviceInfo().getCategory()))) {
                talkButton.setVisibility(View.VISIBLE);
            } else {
                talkButton.setVisibility(View.GONE);
            }

            //set ptz button visibility
            if (player.getDeviceInfo().getSupportInt("support_ptz") == 1 && !"VIS".equals(player.getDeviceInfo().getCategory())) {
                ptzButton.setVisibility(View.VISIBLE);
            } else {
                ptzButton.setVisibility(View.GONE);
            }
        }
    }

    // Does nothing until bindPlayer has supplied a player with camera and device info. Each
    // horizontal case restarts the auto-hide countdown and then falls through to its vertical
    // case.
    @SuppressLint("CutPasteId")
    @Override
    public final void onClick(View view) {
        if (player == null || player.getCameraInfo() == null || player.getDeviceInfo() == null) {
            return;
        }

        switch (view.getId()) {
        case R.id.realplay_btn:
            scheduleAutoHide();
            // fall through
        case R.id.play_btn:
            // setStopped(true) is set before stopPlay. The icons change at once here, and
            // onPlayStopped sets them again when the player reports.
            if ((player.getPlayState() == 3 ||
                  player.getPlayState() == 1))
            {
                // 若正处于播放状态
                // 停止播放
                player.setStopped(true);
                player.stopPlay();
                playButton.setBackgroundResource(R.drawable.vertical_preview_play_selector);
                realPlayButton.setBackgroundResource(R.drawable.horizontal_preview_play_selector);
            }
            else if ((player.getPlayState() == 2) ||
                      (player.getPlayState() == 0) ||
                        (player.getPlayState() == 5))
            {
                // 若以停止播放，则用户选择了播放
                // 启动播放
                player.playStream(null);
                playButton.setBackgroundResource(R.drawable.vertical_preview_stop_selector);
                realPlayButton.setBackgroundResource(R.drawable.horizontal_preview_stop_selector);
            }
            break;
        case R.id.realsound_btn:
            scheduleAutoHide();
            // fall through
        case R.id.sound_btn:
            // The sound setting is global through LocalInfo.getInstance(), not per player. Both the
            // vertical and horizontal icons are switched together so they stay in sync.
            if (com.videogo.util.LocalInfo.getInstance().isSoundOn()) {
                com.videogo.util.LocalInfo.getInstance().setSoundOn(false);
                soundButton.setBackgroundResource(R.drawable.vertical_preview_unsound_selector);
                realSoundButton.setBackgroundResource(R.drawable.horizontal_preview_unsound_selector);
            } else {
                com.videogo.util.LocalInfo.getInstance().setSoundOn(true);
                soundButton.setBackgroundResource(R.drawable.vertical_preview_sound_selector);
                realSoundButton.setBackgroundResource(R.drawable.horizontal_preview_sound_selector);
            }
            
            // The setting is always saved, but it reaches the audio only when an underlying player
            // exists. Otherwise bindPlayer and detachVoiceTalk apply it later.
            if (player.getPlayer() != null) {
                if (com.videogo.util.LocalInfo.getInstance().isSoundOn()) {
                    player.getPlayer().openSound();
                } else {
                    player.getPlayer().closeSound();
                }
            }
            break;
        case R.id.realmulti_btn:
            // Opens a new popup on every click and replaces the previous reference. The auto-hide
            // countdown is cancelled instead of restarted.
            EzvizFrameLayout viewGroup = (EzvizFrameLayout) activity.findViewById(R.id.frame_layout);
            multiPopup = new MultiPlayPopup(activity, realMultiButton, viewGroup, this);
            multiPopup.showPopup();
            cancelAutoHide();
            break;
        case R.id.realmirror_btn:
            scheduleAutoHide();
            // fall through
        case R.id.mirror_btn:
            // Flipping runs in PtzFlipTask. This click changes no view state itself.
            new PtzFlipTask(activity, player.getDeviceInfo(), player.getCameraInfo()).execute2(new Void[0]);
            break;
        case R.id.realenlarge_btn:
            scheduleAutoHide();
            // fall through
        case R.id.enlarge_btn:
            // Zoom cycles 1, 2, 4, 8, then back to 1, and only in play state 3. For example, a
            // scale of 3 becomes 4, and 8 or any value below 1 becomes 1.
            if (player.getPlayState() == 3) {
                if (player.getZoomScale() >= 1 && player.getZoomScale() < 2) {
                    player.setZoomScale(2f);
                } else if (player.getZoomScale() >= 2 && player.getZoomScale() < 4) {
                    player.setZoomScale(4f);
                } else if (player.getZoomScale() >= 4 && player.getZoomScale() < 8) {
                    player.setZoomScale(8f);
                } else
                    player.setZoomScale(1f);
                player.zoom(player.getZoomScale());
            }
            break;
        case R.id.realplay_unlock_btn:
            // 开锁
            unlockDevice();

            break;
        case R.id.realplay_ptz_btn: // yuntai
            // The PTZ layout fades in and takes the main layout's place. A new PtzController is
            // built on each click.
            ptzLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_up));
            ptzLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            ptzPanel = new PtzController(activity, ptzLayout,
                    mainLayout, player);
            break;
        case R.id.realplay_speech_btn:
        {
            // 留言
            if (player.getCameraInfo() == null) {
                return;
            }
            // Playback is stopped and marked stopped before the leave-message screen opens, unless
            // the state is already 2.
            if (player.getPlayState() != 2) {
                player.stopPlay();
                player.markStopped();
            }
            Intent intent = new Intent(activity, LeaveMessageActivity.class);
            intent.putExtra("deviceSerial", player.getCameraInfo().getDeviceSerial());
            intent.putExtra("channelNo", player.getCameraInfo().getChannelNo());
            activity.startActivity(intent);

            break;
        }
        case R.id.realplay_quality_btn:
            // The popup offset is the sum of the three views' heights. For example, 150 + 1080 +
            // 400 = 1630 pixels. The views must already be laid out, or their heights count as 0.
            View top = activity.findViewById(R.id.title_layout);
            EzvizFrameLayout realPlay = (EzvizFrameLayout) activity.findViewById(R.id.frame_layout);
            View opbar = activity.findViewById(R.id.multi_play_control_layout);
            qualityPopup = new QualityPopup(activity, (LinearLayout)realPlay.getParent(),
                    top.getHeight() + realPlay.getHeight() + opbar.getHeight(), player, handler);

            break;
        case R.id.realplay_talk_btn:
            if (player.getCameraInfo() == null)
                return;
            // Orientation is locked to portrait for the session. detachVoiceTalk and
            // onVoiceTalkFailed switch it back to sensor.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Utils.showToast(activity, R.string.start_voice_talk);
            // Stays disabled until onVoiceTalkStarted or onVoiceTalkFailed enables it again, which
            // stops repeated starts.
            talkButton.setEnabled(false);
            if (player.getPlayer() != null) {
                // Preview audio is closed while talking. detachVoiceTalk reopens it according to
                // the global sound setting.
                player.getPlayer().closeSound();
            }
            if (voiceTalker != null) {
                voiceTalker = null;
            }
            voiceTalker = new com.videogo.voicetalk.VoiceTalk(activity);
            // When there is no player, 3 is passed in place of the player's getRealPlayType() value.
            voiceTalker.setCamera(player.getCameraInfo(), player.getDeviceInfo()
                    , player.getPlayer() != null ? player.getPlayer().getRealPlayType() : 3);
            // The talker reports its progress through the shared TalkbackHandler.
            voiceTalker.setHandler(handler);
            player.getPlayManager().startVoiceTalk(voiceTalker);
            break;
        case R.id.realplay_previously_btn:

            // Capture first requires an available SD card.
            if (!SDCardUtil.isSDCardAvailable()) {
                Utils.showToast(activity, R.string.remoteplayback_SDCard_disable_use);
                return;
            }
            // The recording check needs SDCardUtil.getFreeSpace() to be at least 10485760, which is 10 x 1024
            // x 1024.
            if (SDCardUtil.getFreeSpace() < 10485760L) {
                Utils.showToast(activity, R.string.remoteplayback_capture_fail_for_memory);
                return;
            }

            if (player.getPlayer() != null) {
                // Without an underlying player the checks pass but nothing is captured and no
                // toast is shown.
                player.getPlayManager().capturePicture(player.getPlayer());
            }
            break;
        case R.id.realplay_video_btn:
        case R.id.realplay_video_start_btn:
            // The flip direction is chosen from the recording state before toggleRecord runs.
            // While recording, the flip goes from videoStartButton back to videoButton.
            if (player.isRecording()) {
                rotateHelper.startFlip(videoContainer, videoStartButton, videoButton);
            } else {
                rotateHelper.startFlip(videoContainer, videoButton, videoStartButton);
            }
            player.toggleRecord();
            break;
        default:
            break;
        }
    }

    // The unlock request runs on the io scheduler, and IntercomUnlockSubscriber receives the
    // result on the main thread.
    final void unlockDevice() {
        intercomBiz.unlock(1, player.getDeviceInfo().getDeviceSerial(), player.getCameraInfo().getChannelNo())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IntercomUnlockSubscriber(this));
    }

    // Returns early without restoring orientation or audio when there is no camera info. Otherwise
    // it stops the talker and then restores the screen state.
    public final void endVoiceTalk() {
        if (player.getCameraInfo() == null)
            return;
        if (voiceTalker != null) {
            player.getPlayManager().stopVoiceTalk(voiceTalker);
        }
        detachVoiceTalk();
    }

    /**
     * 恢复状态
     */
    final void detachVoiceTalk() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        if (voiceTalker != null) {
            voiceTalker.setHandler(null);
        }

        // Audio is restored to match the global sound setting only while play state is 3. openSound() runs
        // when sound is on, closeSound() when it is off, the same as the sound toggle.
        if (player.getPlayState() == 3 && player.getPlayer() != null) {
            if (com.videogo.util.LocalInfo.getInstance().isSoundOn()) {
                player.getPlayer().openSound();
            } else {
                player.getPlayer().closeSound();
            }
        }
    }

    /**
     * 清晰度设置后重新播放
     */
    void onQualitySetSuccess() {
        qualityPopup.dismissPopup();
        updateDefinition();
        try {
            // A failure to dismiss the dialog is printed and ignored, so playback still restarts.
            qualityPopup.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (player.getPlayState() == 3) {
            player.stopPlay();
        } else if (player.getPlayState() != 2 && player.getPlayState() != 4) {
            return;
        }
        player.playStream(null);
    }

    // The popup and button are reset as on success, but playback is left alone. The error code
    // goes into the toast.
    void onQualitySetFail(int errorCode) {
        qualityPopup.dismissPopup();
        updateDefinition();
        try {
            qualityPopup.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.showToast(activity, R.string.realplay_set_vediomode_fail, errorCode);
    }

    // Undoes what the talk click set up: orientation, talk panel and the talk button. It reports
    // the failure when a talker exists.
    void onVoiceTalkFailed(int errorCode, String errorDesc, int extra) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        if (talkPanel != null) {
            talkPanel.closePanel();
        }
        talkButton.setEnabled(true);
        if (voiceTalker != null) {
            player.getPlayManager().reportVoiceTalk(voiceTalker, errorCode, errorDesc, extra);
        }
        // Codes in each group share one toast resource. Only the default, timeout and network
        // groups pass the code into the message.
        switch (errorCode) {
        case 360001:
        case 360002:
        case 361001:
        case 361002:
            Utils.showToast(activity, R.string.realplay_play_talkback_request_timeout, errorCode);
            break;
        case 360013:
        case 361013:
        case 380127:
            Utils.showToast(activity, R.string.realplay_play_talkback_fail_privacy);
            break;
        case 361010:
        case 380077:
            Utils.showToast(activity, R.string.realplay_play_talkback_fail_ison);
            break;
        case 361012:
            Utils.showToast(activity, R.string.realplay_fail_device_not_exist);
            break;
        case 382101:
        case 382102:
        case 382103:
            Utils.showToast(activity, R.string.realplay_play_talkback_network_exception, errorCode);
            break;
        default:
            Utils.showToast(activity, R.string.realplay_play_talkback_fail, errorCode);
            break;
        }
    }

    // Hands text to SetTextRunnable on the UI thread, so it can be called from a background
    // thread.
    void updateOnUiThread(String text) {
        activity.runOnUiThread(new SetTextRunnable(this, text));
    }

    // Enables the talk button again, then shows the talkback panel in place of the main layout.
    // Success is reported with code 0 only when an underlying player exists.
    void onVoiceTalkStarted() {
        talkButton.setEnabled(true);
        if (player != null && player.getDeviceInfo() != null) {
            talkPanel = new TalkbackController(activity, talkLayout, mainLayout, this, voiceTalker, player.getDeviceInfo());
            talkLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_up));
            talkLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            if (player.getPlayer() != null) {
                player.getPlayManager().reportVoiceTalk(voiceTalker, 0, null, 0);
            }
        }
    }

    /**
     * 该方法直接操作UI,因此必须在main Thread执行
     */
    private void enableAllControls() {
        ptzButton.setEnabled(true);
        speechButton.setEnabled(true);
        talkButton.setEnabled(true);
        previouslyButton.setEnabled(true);
        videoButton.setEnabled(true);
        videoStartButton.setEnabled(true);

        playButton.setEnabled(true);
        soundButton.setEnabled(true);
        mirrorButton.setEnabled(true);
        enlargeButton.setEnabled(true);
        realPlayButton.setEnabled(true);
        realSoundButton.setEnabled(true);
        realMirrorButton.setEnabled(true);
        realEnlargeButton.setEnabled(true);
        realMultiButton.setEnabled(true);
        if (frameLayout.getLayoutMode() != 1 && frameLayout.getLayoutMode() != 4) {
            qualityButton.setEnabled(false);
        } else {
            qualityButton.setEnabled(true);
        }
        updateDefinition();

    }

    // Everything is disabled except the play buttons, which follow device online status, and the
    // horizontal multi button, which needs camera info. player must be non-null, because the
    // device check dereferences it.
    private void disableMostControls() {
        ptzButton.setEnabled(false);
        speechButton.setEnabled(false);
        talkButton.setEnabled(false);
        previouslyButton.setEnabled(false);
        videoButton.setEnabled(false);
        videoStartButton.setEnabled(false);
        qualityButton.setEnabled(false);

        soundButton.setEnabled(false);
        mirrorButton.setEnabled(false);
        enlargeButton.setEnabled(false);
        realSoundButton.setEnabled(false);
        realMirrorButton.setEnabled(false);
        realEnlargeButton.setEnabled(false);
        // Outside play state 3, the play buttons stay usable only when the device's isOnline() flag is
        // set, so playback can still be started.
        if (player.getDeviceInfo().isOnline()) {
            playButton.setEnabled(true);
            realPlayButton.setEnabled(true);
        } else {
            playButton.setEnabled(false);
            realPlayButton.setEnabled(false);
        }

        // 没有摄像头，则不能开启多镜头模式
        if (player == null || player.getCameraInfo() == null)
        {
            realMultiButton.setEnabled(false);
        } else
        {
            realMultiButton.setEnabled(true);
        }


        updateDefinition();
    }

    // Dismisses or hides each popup that exists but keeps the references, then drops pending
    // handler messages so no stale result lands on the new view state.
    public final void releasePopups() {
        if (qualityPopup != null) {
            qualityPopup.dismissPopup();
        }
        if (talkPanel != null) {
            talkPanel.hidePanel();
        }

        if (ptzPanel != null) {
            ptzPanel.hidePanel();
        }
        if (multiPopup != null) {
            multiPopup.dismissPopup();
        }
        handler.removeCallbacksAndMessages(null);
    }

    // Orientation 1 updates the vertical multi button, and any other value updates the horizontal
    // one. Modes 1, 4, 9, 12 and 16 each map to a drawable, and other modes leave the icon
    // unchanged.
    public final void updateMultiIcon() {
        if (frameLayout.getOrientation() == 1) {
            switch (frameLayout.getLayoutMode()) {
            case 1:
                multiButton.setBackgroundResource(R.drawable.vertical_preview_1_selector);
                break;
            case 4:
                multiButton.setBackgroundResource(R.drawable.vertical_preview_4_selector);
                break;
            case 9:
                multiButton.setBackgroundResource(R.drawable.vertical_preview_9_selector);
                break;
            case 12:
                multiButton.setBackgroundResource(R.drawable.vertical_preview_12_selector);
                break;
            case 16:
                multiButton.setBackgroundResource(R.drawable.vertical_preview_16_selector);
                break;
            default:
                break;
            }
        } else {
            switch (frameLayout.getLayoutMode()) {
            case 1:
                realMultiButton.setBackgroundResource(R.drawable.horizontal_preview_1frame_selector);
                break;
            case 4:
                realMultiButton.setBackgroundResource(R.drawable.horizontal_preview_4frame_selector);
                break;
            case 9:
                realMultiButton.setBackgroundResource(R.drawable.horizontal_preview_9frame_selector);
                break;
            case 12:
                realMultiButton.setBackgroundResource(R.drawable.horizontal_preview_12frame_selector);
                break;
            case 16:
                realMultiButton.setBackgroundResource(R.drawable.horizontal_preview_16frame_selector);
                break;
            default:
                break;
            }
        }
    }

    /**
     * 判断id所代表的播放窗口是否在当前屏上
     */
    private boolean isCurrentWindow(int id) {
        return player != null && player.getScreenLayout().getScreenId() == id;
    }

    // Shows the stop icon, but most controls stay disabled until onPlaySucceeded.
    @Override
    public final void onPlayStarting(int id) {
        if (!isCurrentWindow(id))
            return;
        playButton.setBackgroundResource(R.drawable.vertical_preview_stop_selector);
        realPlayButton.setBackgroundResource(R.drawable.horizontal_preview_stop_selector);
        disableMostControls();
    }

    // Also closes popups, because they act on a stream that has ended.
    @Override
    public final void onPlayStopped(int id) {
        if (!isCurrentWindow(id))
            return;
        playButton.setBackgroundResource(R.drawable.vertical_preview_play_selector);
        realPlayButton.setBackgroundResource(R.drawable.horizontal_preview_play_selector);
        disableMostControls();
        releasePopups();
    }

    // Treated like success: stop icon and all controls enabled.
    @Override
    public final void onPlayRestarting(int id) {
        if (!isCurrentWindow(id))
            return;
        playButton.setBackgroundResource(R.drawable.vertical_preview_stop_selector);
        realPlayButton.setBackgroundResource(R.drawable.horizontal_preview_stop_selector);
        enableAllControls();
    }

    @Override
    public final void onPlaySucceeded(int id) {
        if (!isCurrentWindow(id))
            return;
        playButton.setBackgroundResource(R.drawable.vertical_preview_stop_selector);
        realPlayButton.setBackgroundResource(R.drawable.horizontal_preview_stop_selector);
        enableAllControls();
    }

    // Outside portrait this toggles the multi popup, so it shows or hides it depending on its
    // current state.
    @Override
    public final void onReset() {
        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
            toggleMultiPopup();
    }

    // Has no window check. It always flips from videoStartButton to videoButton.
    @Override
    public final void onPlayFailed() {
        rotateHelper.startFlip(videoContainer, videoStartButton, videoButton);
    }

    // Puts the record button back to the idle state only when the event concerns the bound window.
    @Override
    public final void onRecordStopped(int id) {
        if (isCurrentWindow(id)) {
            rotateHelper.startFlip(videoContainer, videoStartButton, videoButton);
        }
    }
}
